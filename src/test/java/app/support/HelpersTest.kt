/*
 * Tests four small helpers under Robolectric: the lightweight executor component, the main-thread
 * handler factory, the cache file remover and the closeable view model. Each test builds its own
 * inputs and shares nothing but the application context.
 */
package app.support

import android.os.Looper
import androidx.lifecycle.ViewModelStore
import app.di.ExecutorProvider
import app.handler.MainThreadHandler
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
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
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun executorProviderWrapsTheQualifiedExecutor() {
        var ran = 0
        val lightweight = Executor { ran++; it.run() }
        // A stub container that answers only the Lightweight-qualified Executor. Any other
        // qualifier gets a provider that returns null, and the deferred and set lookups throw.
        val container = object : ComponentContainer {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getProvider(q: Qualified<T>): Provider<T> = Provider {
                (if (q == Qualified.qualified(Lightweight::class.java, Executor::class.java)) lightweight else null) as T
            }
            override fun <T> getDeferred(q: Qualified<T>): Deferred<T> = throw UnsupportedOperationException()
            override fun <T> setOfProvider(q: Qualified<T>): Provider<Set<T>> = throw UnsupportedOperationException()
        }
        val dispatcher = ExecutorProvider.lightweightExecutor.create(container) as CoroutineDispatcher
        var done = false
        // The stub executor runs the task on the calling thread, so done is already true here and
        // ran counts exactly one dispatch.
        dispatcher.dispatch(EmptyCoroutineContext, Runnable { done = true })
        assertTrue(done)
        assertEquals(1, ran)
        // The stub has no background executor, so its provider yields null and create is expected
        // to throw a NullPointerException.
        assertThrows(NullPointerException::class.java) { ExecutorProvider.backgroundExecutor.create(container) }
    }

    @Test
    fun mainThreadHandlerRunsPostsOnTheMainLooper() {
        val handler = MainThreadHandler.createMainHandler(Looper.getMainLooper())
        var ran = false
        handler.post { ran = true }
        // Posted work runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper(), handler.looper)
        assertTrue(ran)
    }

    @Test
    fun cacheFileRemoverDeletesTheNamedFile() {
        // Mode 0 is private. The single byte written makes the file exist before it is removed.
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

        var closed = false
        val holding = CloseableViewModel()
        // The first slot and the size are filled by hand, so clearing the store must close that
        // entry and reset both the slot and the size.
        holding.closeables.values[0] = AutoCloseable { closed = true }
        holding.closeables.size = 1
        store.put("holding", holding)
        store.clear()
        assertTrue(closed)
        assertEquals(0, holding.closeables.size)
        assertEquals(null, holding.closeables.values[0])
    }
}
