/*
 * Answers two separate checks for a Context: whether the app's notifications are enabled, and
 * whether exact alarms may be set.
 */
package compat

import android.app.AlarmManager
import android.content.Context
import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/** Tells whether the app may post notifications and set exact alarms. */
class ExactAlarmChecker(private val context: Context) {

    fun isAllowed(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun canScheduleExactAlarms(): Boolean {
        // With no AlarmManager service, exact alarms count as not allowed.
        val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java) ?: return false
        return AlarmManagerCompat.canScheduleExactAlarms(alarmManager)
    }
}
