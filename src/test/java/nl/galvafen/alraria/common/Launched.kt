package nl.galvafen.alraria.common

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * The activities a test starts. Each test class closes them after every test: an activity left
 * open would be recreated by the next day/night switch after its looper is gone.
 */
object Launched {
    private val controllers = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { controllers += it }

    fun closeAll() {
        // runCatching lets one already-ended activity not stop the others from closing. Steps
        // follow the lifecycle order.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
    }
}
