/*
 * Builds a Handler for a given Looper whose messages are marked asynchronous. On API 28 and above
 * it calls Handler.createAsync by reflection. Older versions use the three-argument constructor
 * with the async flag set to true, or a plain Handler if that constructor is absent. The init
 * block runs this once for the main looper when the object is first used, and discards the
 * resulting dispatcher.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {

    init {
        // Builds the main-thread wrapper eagerly; any failure is swallowed.
        runCatching { createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        try {
            // createAsync is a static method, so it is invoked with a null receiver, and its
            // result is cast to Handler.
            if (Build.VERSION.SDK_INT >= 28) {
                return Handler::class.java
                    .getDeclaredMethod(
                        "createAsync",
                        Looper::class.java,
                    )
                    .invoke(null, looper) as Handler
            }
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType,
                )
            } catch (ex: NoSuchMethodException) {
                // Without the (Looper, Callback, boolean) constructor no async flag can be set, so
                // an ordinary Handler is returned.
                return Handler(looper)
            }
            return constructor.newInstance(looper, null, true)
        } catch (thr: Throwable) {
            throw thr
        }
    }

}
