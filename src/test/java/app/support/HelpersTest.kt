package app.support

import android.os.Looper
import androidx.lifecycle.ViewModelStore
import app.handler.MainThreadHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import viewmodel.CloseableViewModel

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun mainThreadHandlerRunsPostsOnTheMainLooper() {
        val handler = MainThreadHandler.createMainHandler(Looper.getMainLooper())
        var ran = false
        handler.post { ran = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper(), handler.looper)
        assertTrue(ran)
    }

    @Test
    fun cacheFileRemoverDeletesTheNamedFile() {
        context.openFileOutput("races.json", 0).use { it.write(1) }
        CacheFileRemover(context, "races.json").deleteCacheFile()
        assertFalse(context.getFileStreamPath("races.json").exists())
    }

    @Test
    fun closeableViewModelClearsThroughTheStore() {
        val store = ViewModelStore()
        val model = CloseableViewModel()
        store.put("empty", model)
        store.clear()
        assertEquals(0, model.closeables.size)

        val holding = CloseableViewModel()
        holding.closeables.values[0] = Any()
        holding.closeables.size = 1
        store.put("holding", holding)
        assertThrows(ClassCastException::class.java) { store.clear() }
    }
}
