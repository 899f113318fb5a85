/*
 * Checks under Robolectric that hard-coded integer resource ids still load the expected string, a
 * bitmap of the expected pixel width and the expected entry name from the running app's resources.
 * If the pinned ids drift, this test fails before the code that uses them does.
 */
package nl.galvafen.alraria.common

import android.graphics.BitmapFactory
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The numeric ids the code uses resolve to the resources pinned in res/values/public.xml. */
@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {
    @Test
    fun numericIdsResolveInTheRunningApp() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("DNF", res.getString(2131820544))
        assertEquals("Teams", res.getString(2131820928))
        assertEquals(72, BitmapFactory.decodeResource(res, 2131165313).width)
        assertEquals("navigation_2", res.getResourceEntryName(2131231168))
    }
}
