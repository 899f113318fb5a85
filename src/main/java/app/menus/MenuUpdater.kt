package app.menus

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.view.Menu
import nl.galvafen.alraria.common.R

/** Brings the options menu up to date: the dark-mode item's check and the settings items this Android offers. */
object MenuUpdater {
    @JvmStatic
    fun refresh(activity: Activity, menu: Menu?) {
        if (menu == null) return
        // Masking keeps only the night bits, so UNDEFINED and NO both leave the item unchecked.
        val uiMode = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // The ?. calls skip items this menu does not contain.
        menu.findItem(R.id.darkmode_toggle)?.isChecked = uiMode == Configuration.UI_MODE_NIGHT_YES
        // The exact-alarm settings screen exists only from API 31.
        menu.findItem(R.id.action_open_channel)?.isVisible = Build.VERSION.SDK_INT >= 31
        menu.findItem(R.id.set_notification_sound)?.isVisible = Build.VERSION.SDK_INT >= 31
    }
}
