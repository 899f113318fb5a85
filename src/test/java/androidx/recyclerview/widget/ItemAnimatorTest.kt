/*
 * Checks that ItemAnimator.removeAnimatedView detaches a child that the RecyclerView's child
 * helper has hidden and leaves a visible child attached. A five-row list is laid out so that
 * children exist. A minimal animator is then given the list as its callback, and one child is
 * hidden before both removals.
 */
package androidx.recyclerview.widget

import android.app.Application
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemAnimatorTest {
    @Test
    fun removesAHiddenAnimatedViewAndKeepsOthers() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 5
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { minimumHeight = 100 }) {}
        }
        // Each row is at least 100 high in a list 1000 high, so all five rows are laid out and
        // children 1 and 2 exist.
        list.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 1000)
        val animator = object : ItemAnimator() {
            override fun animateRemove(viewHolder: RecyclerView.ViewHolder) {}
            override fun animateChange(o: RecyclerView.ViewHolder, n: RecyclerView.ViewHolder,
                                       pre: RecyclerView.ItemAnimator.ItemHolderInfo, post: RecyclerView.ItemAnimator.ItemHolderInfo) = false
            override fun runPendingAnimations() {}
            override fun isRunning() = false
        }
        // The test shares the RecyclerView package, which is what lets it set this callback and
        // reach mChildHelper.
        animator.animationCallback = list
        val animated = list.getChildAt(1)
        val kept = list.getChildAt(2)
        list.mChildHelper.hide(animated)

        animator.removeAnimatedView(list.getChildViewHolder(animated))
        animator.removeAnimatedView(list.getChildViewHolder(kept))

        assertNull(animated.parent)
        assertEquals(list, kept.parent)
        // Five children minus the removed hidden one leaves four. The call on the visible child
        // changed nothing.
        assertEquals(4, list.childCount)
    }
}
