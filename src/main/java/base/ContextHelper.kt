package base

import android.app.Application

/** Keeps the application at hand from the moment the framework attaches its base context. */
object ContextHelper {
    /**
     * Reading application before attach has run throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    @JvmStatic
    fun attach(application: Application) {
        this.application = application
    }
}
