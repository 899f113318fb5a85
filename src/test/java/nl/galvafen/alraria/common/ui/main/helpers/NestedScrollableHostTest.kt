/*
 * Checks under Robolectric that a NestedScrollableHost inside a ViewPager2 page keeps a horizontal
 * drag for its horizontally scrollable child and hands a vertical drag back to its parent. The
 * pager's adapter builds the page with page(), which also stores the host in a shared field.
 * touch() feeds the host one intercept event and reads what the host asked of its parent. The
 * pager must be measured and laid out before touch() runs, or host is never set.
 */
package nl.galvafen.alraria.common.ui.main.helpers

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NestedScrollableHostTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Reset to null before each event, so an event that makes no request reads as null and fails
     * either assertion.
     */
    private var disallowed: Boolean? = null
    private lateinit var host: NestedScrollableHost

    private fun page(): View {
        host = NestedScrollableHost(context, null)
        // A content width of 3000 exceeds the 500-pixel pager, so the scroll view can scroll
        // horizontally.
        host.addView(HorizontalScrollView(context).apply { addView(View(context).apply { minimumWidth = 3000 }) })
        // ViewPager2 requires its pages to match its size, hence the match_parent (-1) params on
        // both axes.
        return object : FrameLayout(context) {
            // Records the host's request without calling super, so the request stops here.
            override fun requestDisallowInterceptTouchEvent(disallow: Boolean) { disallowed = disallow }
        }.apply { addView(host); layoutParams = ViewGroup.LayoutParams(-1, -1) }
    }

    private fun touch(action: Int, x: Float, y: Float): Boolean? {
        disallowed = null
        host.onInterceptTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        return disallowed
    }

    @Test
    fun horizontalDragStaysWithTheScrollableChild() {
        val pager = ViewPager2(context)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 1
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(page()) {}
        }
        // Measuring and laying out make the pager's RecyclerView create the page, and only that
        // sets host.
        pager.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY))
        pager.layout(0, 0, 500, 500)

        assertEquals(true, touch(MotionEvent.ACTION_DOWN, 300f, 50f))
        assertEquals(true, touch(MotionEvent.ACTION_MOVE, 200f, 50f))
        // From the down point at (300, 50) this moves dx 0 and dy 200. The gesture is vertical, so
        // the host is expected to let the parent intercept.
        assertEquals(false, touch(MotionEvent.ACTION_MOVE, 300f, 250f))
    }
}
