/*
 * Checks the side sheet's drag geometry and state setting after laying out a 300-wide sheet at the
 * end edge of a 1080 by 1920 CoordinatorLayout. layOut must run first so the behavior knows the
 * parent and child widths.
 */
package com.google.android.material.sidesheet

import android.app.Application
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SheetDragCallbackTest {
    private val context = RuntimeEnvironment.getApplication()
    private val behavior = SideSheetBehavior<View>()
    private val sheet = FrameLayout(context)

    private fun layOut() {
        val parent = CoordinatorLayout(context)
        parent.addView(sheet, CoordinatorLayout.LayoutParams(300, 1920).apply {
            gravity = Gravity.END
            this.behavior = this@SheetDragCallbackTest.behavior
        })
        parent.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1080, 1920)
    }

    @Test
    fun rightSheetGeometryFollowsTheBehavior() {
        layOut()
        val callback = SheetDragCallback(behavior, 1)
        // The measured widths and margin go into each failure message.
        val geometry = "w=${behavior.parentWidth} c=${behavior.childWidth} m=${behavior.innerMargin}"
        assertEquals(geometry, 1080, callback.getHiddenOffset())
        assertEquals(geometry, behavior.expandedOffset, callback.getExpandedOffset())
        // The expanded offset of 780 is 1080 minus the 300-wide sheet with no margin. The hidden
        // offset is the parent's right edge, 1080.
        assertEquals(geometry, 780, callback.getExpandedOffset())
        // A left edge of 930 lies halfway between 1080 and 780: (1080 - 930) / 300 = 0.5.
        assertEquals(0.5f, callback.calculateSlideOffset(930), 0.001f)
        assertTrue(callback.shouldHide(sheet, 1000f))
    }

    @Test
    fun stateSetterSettlesALaidOutSheet() {
        layOut()
        // For a laid-out sheet, perform returns true and the behavior reports SETTLING rather than
        // HIDDEN right after the call.
        assertTrue(StateSetter(behavior, SideSheetBehavior.STATE_HIDDEN).perform(sheet, null))
        assertEquals(SideSheetBehavior.STATE_SETTLING, behavior.state)
    }
}
