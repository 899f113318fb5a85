/*
 * Decides how reminder alarms may be set and, when needed, cancels and re-sets one alarm per race
 * for each session type. refreshAlarms reads the exact-alarm and notification permissions and
 * stores them in prefs so it can detect changes. It then picks the alarm type and quiet-hours
 * mode, and calls scheduleAlarms for each session type only when something changed or creation is
 * forced. scheduleAlarms reads alarmMgr, alarmType, quietHoursMode and minutesBefore, so
 * refreshAlarms must run first on the same instance. Each alarm is a one-shot broadcast to
 * AlarmReceiver whose request code is the race id plus the type's base.
 */
package alarm

import alarm.AlarmType.EXACT_AND_ALLOW_IDLE
import alarm.AlarmType.NOT_SET
import alarm.QuietHoursMode.AT_DAYLIGHT
import alarm.QuietHoursMode.AT_NIGHT
import alarm.QuietHoursMode.NEVER
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.edit
import app.alraria.RaceApp
import androidx.core.content.ContextCompat
import compat.ExactAlarmChecker
import androidx.core.app.AlarmManagerCompat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date
import nl.galvafen.alraria.common.R
import nl.galvafen.alraria.common.alarm.AlarmReceiver
import app.store.AppPrefs.prefs

class AlarmScheduler {

    /**
     * alarmMgr and alarmType are lateinit and assigned only in refreshAlarms, so calling
     * scheduleAlarms first on a new instance throws an uninitialized-property error.
     */
    lateinit var alarmMgr: AlarmManager
    lateinit var alarmType: AlarmType
    var notificationsDisabled = false
    var notificationsChanged = false
    /**
     * Updated only on API 31 and up, where the exact-alarm permission can change; below that it
     * stays false.
     */
    var exactPermissionChanged = false
    /**
     * Read once when the scheduler is built, so a changed preference takes effect only with a new
     * instance; the default is 15 minutes.
     */
    val minutesBefore: Int = prefs.getInt("notificationsminutesbefore", 15)
    var quietHoursMode: QuietHoursMode = NEVER


    /**
     * Cancels both the AlarmManager entry and the PendingIntent itself for each candidate request
     * code. A PendingIntent matches on request code and intent target, not extras, so a bare
     * intent is enough. For example, 20 races gives codes requestBase+0 through requestBase+30.
     */
    fun cancelAlarms(context: RaceApp, type: ReminderType) {

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntentFlags = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        // Covers every request code that may have been used for this reminder type, with the
        // one-shot flag the alarms are set with, so the intents match
        for (i in 0..(RaceApp.races.getRaceArray().size * 1.5).toInt()) {

            val alarmIn = Intent(context, AlarmReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(context, type.requestBase + i, alarmIn, pendingIntentFlags or PendingIntent.FLAG_ONE_SHOT)

            alarmManager.cancel(pendingIntent)
            pendingIntent.cancel()
        }
    }

    fun refreshAlarms(context: RaceApp, forceCreate: Boolean) {

        alarmMgr = RaceApp.instance.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        if (Build.VERSION.SDK_INT >= 31) {

            // Compared with the fresh result to spot a permission that was granted or revoked
            // since the last run.
            val oldCanScheduleExact = prefs.getBoolean("alarmscansetexact", false)
            var canScheduleExact = false

            val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)
            if (alarmManager != null) {
                canScheduleExact = alarmManager.canScheduleExactAlarms()
            }

            exactPermissionChanged = (oldCanScheduleExact != canScheduleExact)

            prefs.edit {
                putBoolean("alarmscansetexact", canScheduleExact)
            }

        } else {
            // Before API 31 exact alarms need no permission, so the stored flag is set to true.
            prefs.edit {
                putBoolean("alarmscansetexact", true)
            }
        }

        val oldNotificationsAllowed = prefs.getBoolean("notificationsallowed", false)
        val notificationsAllowed = ExactAlarmChecker(RaceApp.instance).isAllowed()

        notificationsChanged = (oldNotificationsAllowed != notificationsAllowed)

        // Written only when it differs, so the stored value remains the baseline for the next
        // comparison.
        if (notificationsChanged) {
            prefs.edit {
                putBoolean("notificationsallowed", ExactAlarmChecker(RaceApp.instance).isAllowed())
            }
        }

        // Exact alarms need both notification permission and the stored exact flag. Without the
        // exact flag a one-minute window is used, and without notification permission nothing is
        // set.
        alarmType = if (ExactAlarmChecker(RaceApp.instance).isAllowed()) {
            if (prefs.getBoolean("alarmscansetexact", false)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    EXACT_AND_ALLOW_IDLE
                } else {
                    AlarmType.EXACT
                }

            } else {
                AlarmType.SET_WINDOW
            }
        } else {
            notificationsDisabled = true
            NOT_SET
        }

        // Start 7 and end 22 gives AT_DAYLIGHT, which allows alerts only between those hours.
        // Start 22 and end 7 gives AT_NIGHT, where the range wraps past midnight.
        val limitNotifications = prefs.getBoolean("notificationsbetweenchecked", false)
        if (!limitNotifications) {
            quietHoursMode = NEVER

        } else if (prefs.getInt("notificationshourstart_new", 7) <= prefs.getInt("notificationshourend_new", 22)) {
            quietHoursMode = AT_DAYLIGHT

        } else if (prefs.getInt("notificationshourstart_new", 7) > prefs.getInt("notificationshourend_new", 22)) {
            quietHoursMode = AT_NIGHT
        }

        // Skips all work unless the app version changed since the last run, creation is forced,
        // notifications are off, or either permission flipped. Storing the version afterwards
        // makes the next plain call do nothing.
        if (prefs.getInt("alarmssetappversion", -1) != RaceApp.versionCode || forceCreate || notificationsDisabled || exactPermissionChanged || notificationsChanged) {

            scheduleAlarms(context, ReminderType.RACE)

            // The SQ type is only cancelled here and never scheduled.
            if (RaceApp.isF12()) {
                cancelAlarms(context, ReminderType.SQ)
                scheduleAlarms(context, ReminderType.Q)
                scheduleAlarms(context, ReminderType.P1)
                scheduleAlarms(context, ReminderType.P2)
                scheduleAlarms(context, ReminderType.P3)
            }

            prefs.edit{
                putInt("alarmssetappversion", RaceApp.versionCode)
            }

        }
    }

    /**
     * Builds and sets one alarm per race for the given type. It skips races whose time is missing,
     * off the whole minute, already past once shifted by minutesBefore, or inside quiet hours.
     */
    fun scheduleAlarms(context: RaceApp, type: ReminderType) {

        var time: ZonedDateTime? = null
        var name = ""
        var channelId = ""

        if (RaceApp.races.races == null) {
            return
        }

        // Clears earlier alarms of this type first, so only the alarms set in this pass remain.
        cancelAlarms(context, type)

        val currentDate = Date()
        val now = Calendar.getInstance()
        now.time = currentDate

        for (race in RaceApp.races.getRaceArray()) {

            // name, channelId and time carry over between iterations, so the else branch leaves
            // them at the previous race's values or at the initial null time.
            when (type) {
                ReminderType.Q -> {
                    name = context.getString(R.string.tab_qualifications)
                    channelId = "Q Reminder"
                    time = ZonedDateTime.parse(race.qUtcTime).withZoneSameInstant(ZoneId.systemDefault())
                }
                ReminderType.P1 -> {
                    name = context.getString(R.string.tab_practice) + " 1"
                    time = ZonedDateTime.parse(race.p1UtcTime).withZoneSameInstant(ZoneId.systemDefault())
                    channelId = "P1 Reminder"
                }
                ReminderType.P2 -> {
                    name = context.getString(R.string.tab_practice) + " 2"
                    channelId = "P2 Reminder"
                    if (race.hasSprintRace) {
                        name = context.getString(R.string.practice_2_sprint)
                        channelId = "Q Reminder"
                    }
                    time = ZonedDateTime.parse(race.p2UtcTime).withZoneSameInstant(ZoneId.systemDefault())
                }
                ReminderType.P3 -> {
                    name = context.getString(R.string.tab_practice) + " 3"
                    channelId = "P3 Reminder"
                    if (race.hasSprintRace) {
                        name = context.getString(R.string.practice_3_schedule)
                        channelId = "SQ Reminder"
                    }
                    time = ZonedDateTime.parse(race.p3UtcTime).withZoneSameInstant(ZoneId.systemDefault())
                }
                ReminderType.RACE -> {
                    name = context.getString(R.string.tab_race)
                    channelId = "Race Reminder"
                    time = race.raceTime
                }
                else -> {}
            }

            // Only times on a whole minute are scheduled; any other time, like a null one, is
            // skipped for this race.
            if (time == null || time.second != 0) {
                continue
            }

            // Rebuilds the start time from its local fields in the default calendar and moves it
            // back by minutesBefore. For example, a 14:00 start with 15 minutes gives a trigger at
            // 13:45.
            val timeCheck = Calendar.getInstance()
            timeCheck.set(Calendar.YEAR, time!!.year)
            timeCheck.set(Calendar.MONTH, time.monthValue - 1)
            timeCheck.set(Calendar.DAY_OF_MONTH, time.dayOfMonth)
            timeCheck.set(Calendar.HOUR_OF_DAY, time.hour)
            timeCheck.set(Calendar.MINUTE, time.minute)
            timeCheck.set(Calendar.SECOND, 0)
            timeCheck.add(Calendar.MINUTE, minutesBefore * -1)

            // Reminders whose trigger has already passed are dropped, so a 13:45 trigger is
            // skipped when it is 13:50.
            if (timeCheck.timeInMillis <= now.timeInMillis) {
                continue
            }

            val alertTime = time.plusMinutes(-1 * minutesBefore.toLong())
            // Quiet hours are checked against the alert's hour, not the start's hour. With start 7
            // and end 22, a 07:10 start alerts at 06:55, hour 6, and is skipped.
            if (quietHoursMode != NEVER) {

                if (quietHoursMode == AT_DAYLIGHT) {
                    if (alertTime.hour < prefs.getInt("notificationshourstart_new", 7) || alertTime.hour >= prefs.getInt("notificationshourend_new", 22)) {
                        continue
                    }
                } else {
                    // With start 22 and end 7, an alert hour of 12 is below 22 and at least 7, so
                    // it is skipped, while an hour of 23 or 5 passes.
                    if (alertTime.hour < prefs.getInt("notificationshourstart_new", 7) && alertTime.hour >= prefs.getInt("notificationshourend_new", 22)) {
                        continue
                    }
                }
            }

            val hour = time.hour
            val min = time.minute
            // Zero-pads single-digit parts, so 9:05 gives the name followed by " - 09:05".
            val timeText = name + " - " + (if (hour.toString().length == 1) "0" else "") + hour + ':' + (if (min.toString().length == 1) "0" else "") + min

            val alarmIntent = Intent(context, AlarmReceiver::class.java)
            alarmIntent.putExtra( "Channel", channelId)
            alarmIntent.putExtra( "Race", race.raceId)
            alarmIntent.putExtra( "Name", race.nameText)
            alarmIntent.putExtra( "Time", timeText)

            val pendingIntentFlags = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
            // The request code is the race id plus the type's base, so each race and type pair
            // gets its own one-shot alarm.
            val alarm = PendingIntent.getBroadcast(context, race.raceId + type.requestBase, alarmIntent, pendingIntentFlags or PendingIntent.FLAG_ONE_SHOT)

            // NOT_SET leaves the built intent unused, so no reminder fires for this race.
            when (alarmType) {

                EXACT_AND_ALLOW_IDLE -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmMgr, AlarmManager.RTC_WAKEUP, timeCheck.timeInMillis, alarm)
                    } else {
                        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, timeCheck.timeInMillis, alarm)
                    }
                }
                AlarmType.EXACT -> alarmMgr.setExact(AlarmManager.RTC_WAKEUP, timeCheck.timeInMillis, alarm)
                // Deliver within a one-minute window
                AlarmType.SET_WINDOW -> alarmMgr.setWindow(AlarmManager.RTC_WAKEUP, timeCheck.timeInMillis, 60000L, alarm)
                NOT_SET -> {}
            }
        }
    }
}
