/*
 * Acts only on the boot-completed broadcast and reschedules the race reminders through
 * AlarmScheduler, passing the app instance rather than the received context.
 */
package nl.galvafen.alraria.common

import alarm.AlarmScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.alraria.RaceApp

/** Rebuilds the race reminders after the device has started. */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            AlarmScheduler().refreshAlarms(RaceApp.instance, true)
        }
    }
}
