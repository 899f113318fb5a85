/*
 * Drives the reminder scheduler, the reminder settings dialog, the fired-alarm notification, the
 * boot receiver and the first-launch permission prompts through Robolectric shadows. Before each
 * test, the app restarts on empty preferences and the default zone becomes UTC. The loaded
 * calendar is then rewritten so that only race 1 and race 3 have sessions ahead. Every scheduler
 * run goes through refresh, which writes the reminder preferences before it calls the scheduler.
 * Alarms are read back from the shadow AlarmManager. The After step closes launched activities and
 * puts back the zone and the empty preferences.
 */
package nl.galvafen.alraria.common

import alarm.AlarmScheduler
import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.Switch
import androidx.core.content.ContextCompat
import app.alraria.RaceApp
import app.model.Race
import app.store.AppPrefs
import app.ui.settings.NotificationSettingsFragment
import com.google.android.material.shape.MaterialShapeDrawable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPrefs.prefs
    /**
     * A getter rather than a stored list, so each read sees the shadow's current alarms after
     * refreshes and cancels.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    /**
     * Captured when the instance is built, before calendar() switches to UTC, so restore can put
     * the machine's zone back.
     */
    private val savedZone = TimeZone.getDefault()
    /**
     * Three days ahead in UTC, so every race-1 session stays in the future even when the test runs
     * late in the day.
     */
    private val day = LocalDate.now(ZoneOffset.UTC).plusDays(3)
    /**
     * Builds an ISO-8601 UTC timestamp offset from day; for example at(1, 13) gives day+1 at
     * "T13:00:00Z", and at(0, 10, 2) gives "T10:00:02Z".
     */
    private fun at(days: Long, hour: Int, second: Int = 0) = "%sT%02d:00:%02dZ".format(day.plusDays(days), hour, second)
    /**
     * The expected trigger in epoch milliseconds: for example millis(race, 30) is day+2 at
     * 12:30:00Z.
     */
    private fun millis(time: String, minutesBefore: Long) = ZonedDateTime.parse(time).minusMinutes(minutesBefore).toInstant().toEpochMilli()

    // Race 1: five confirmed sessions ahead; race 3 ahead but unconfirmed (seconds 02); the others run.
    private val p1 = at(0, 8); private val p2 = at(0, 14); private val p3 = at(1, 9); private val q = at(1, 13); private val race = at(2, 13)

    @Before
    fun calendar() {
        freshApp()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // Needs the calendar that freshApp loads; each entry is replaced in place, keeping every
        // field but the five session times.
        val races = RaceApp.races.races!!
        for (i in races.indices) with(races[i]) {
            val t = when (raceId) {
                1 -> listOf(p1, p2, p3, q, race)
                // it / 2 spreads the five sessions over days 0, 0, 1, 1, 2 at hours 10 to 14.
                3 -> (0..4).map { at(it / 2L, 10 + it, 2) }
                else -> (0..4).map { at(-13L + it / 2, 10 + it) }
            }
            // Past races start at -13 + it / 2, that is 13, 13, 12, 12 and 11 days back, so they
            // produce no alarms.
            races[i] = Race(raceId, t[0], t[1], t[2], t[3], t[4], lapDistance, laps, sinceDays, timeZone, idName, idCity, idCountry, idBitmapCircuit, idBitmapFlagCountry, idBitmapBigFlagCountry, idExtraTxt)
        }
    }

    @After
    fun restore() {
        Launched.closeAll()
        TimeZone.setDefault(savedZone)
        // Clearing prefs also drops the sort, reminder and permission answers written during the
        // test.
        prefs.edit().clear().commit()
    }

    private fun refresh(minutes: Int, quiet: Pair<Int, Int>? = null) {
        // With quiet null the window is switched off, but hours 7 and 22 are still written, so
        // every key has a value.
        prefs.edit().putInt("notificationsminutesbefore", minutes).putBoolean("notificationsbetweenchecked", quiet != null)
            .putInt("notificationshourstart_new", quiet?.first ?: 7).putInt("notificationshourend_new", quiet?.second ?: 22).commit()
        // The assertions read the alarms right after this call returns.
        AlarmScheduler().refreshAlarms(RaceApp.instance, true)
    }

    // The scheduler keeps the current milliseconds in the trigger time: compared to the second.
    private fun triggers() = alarms.map { it.triggerAtTime / 1000 * 1000 }.toSet()

    @Test
    fun oneAlarmPerFutureConfirmedSessionAtTheStoredMinutesBefore() {
        // Exact alarms refused: the scheduler falls back to windowed alarms, checked below as a 60
        // 000 ms window.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        refresh(30)
        // Only race 1's five sessions count; race 3's second-02 sessions and all past races get no
        // alarm.
        assertEquals(5, alarms.size)
        assertEquals(listOf(p1, p2, p3, q, race).map { millis(it, 30) }.toSet(), triggers())
        assertTrue(alarms.all { it.windowLengthMs == 60000L })
        val raceAlarm = alarms.single { it.triggerAtTime / 1000 * 1000 == millis(race, 30) }
        val extras = shadowOf(raceAlarm.operation).savedIntent
        // The alarm's PendingIntent carries the race id, the session label with its UTC start
        // time, and the channel the notification will use.
        assertEquals(1, extras.getIntExtra("Race", 0))
        assertEquals("Race - 13:00", extras.getStringExtra("Time"))
        assertEquals("Race Reminder", extras.getStringExtra("Channel"))
    }

    @Test
    fun quietHoursPermissionAndNotificationsDecideTheAlarms() {
        // Daytime window 10-22: the 07:45 and 08:45 alerts are dropped.
        refresh(15, 10 to 22)
        assertEquals(listOf(p2, q, race).map { millis(it, 15) }.toSet(), triggers())
        // Wrapped window 13-9: alerts from 09:00 to 12:59 are dropped.
        refresh(15, 13 to 9)
        // Leads of 15 minutes give 07:45, 13:45, 08:45, 12:45 and 12:45. In the 13-9 window, only
        // q and race at 12:45 fall in the dropped span.
        assertEquals(listOf(p1, p2, p3).map { millis(it, 15) }.toSet(), triggers())

        // Once exact alarms are allowed and there is no quiet window, all five become exact
        // allow-while-idle alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        refresh(15)
        assertEquals(5, alarms.size)
        assertTrue(alarms.all { it.allowWhileIdle && it.windowLengthMs == ShadowAlarmManager.WINDOW_EXACT })

        // The PendingIntents are kept before notifications are disabled, so their cancellation can
        // be checked afterwards.
        val set = alarms.map { it.operation }
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        refresh(15)
        // With notifications disabled, the refresh removes every alarm instead of scheduling.
        assertEquals(0, alarms.size)
        // The cancel matched the one-shot intents the alarms were set with.
        assertTrue(set.all { shadowOf(it).isCanceled })
    }

    @Test
    fun reminderDialogTurnsBlueOnlyOnChangesAndSaveStoresAndReschedules() {
        val activity = launchMain()
        // The alarm-settings menu item shows the dialog under the tag "alarms".
        activity.onOptionsItemSelected(activity.menu!!.findItem(R.id.action_alarm_settings))
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("alarms") as NotificationSettingsFragment
        val view = dialog.requireView()
        // The MaterialButton keeps its background drawable and tints the shape inside it.
        fun colors(d: Drawable?): List<Int> = when (d) {
            is MaterialShapeDrawable -> listOfNotNull(d.tintList?.defaultColor).filter { it ushr 24 != 0 }
            is LayerDrawable -> (0 until d.numberOfLayers).filter { d.getId(it) != android.R.id.mask }.flatMap { colors(d.getDrawable(it)) }
            is DrawableWrapper -> colors(d.drawable)
            is ColorDrawable -> listOf(d.color)
            else -> emptyList()
        }
        fun color() = colors(view.findViewById<Button>(R.id.notification_save).background).single()
        val grey = ContextCompat.getColor(activity, R.color.button_back_color_grey)
        val blue = ContextCompat.getColor(activity, R.color.button_back_color_blue)
        // idle lets the posted selection callback reach the dialog before the colour is read.
        fun select(id: Int, position: Int) { view.findViewById<Spinner>(id).setSelection(position); idle() }

        select(R.id.notifications_minutes_spinner, 5) // 30
        // Save turns blue on any difference from the stored settings and grey again when they
        // match, whatever edits came between.
        assertEquals(blue, color())
        select(R.id.notifications_minutes_spinner, 3) // 15, the stored value
        assertEquals(grey, color())
        val between = view.findViewById<Switch>(R.id.betweenCheckBox)
        between.performClick()
        assertEquals(blue, color())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.daytime_selection).visibility)
        between.performClick()
        assertEquals(grey, color())

        // Final edit: window on, 30 minutes, and spinner positions 9 and 20, which the saved prefs
        // below show as hours 9 and 20.
        between.performClick()
        select(R.id.notifications_minutes_spinner, 5)
        select(R.id.spinner_daytime_start, 9)
        select(R.id.spinner_daytime_end, 20)
        view.findViewById<Button>(R.id.notification_save).performClick()
        idle()
        assertEquals(30, prefs.getInt("notificationsminutesbefore", 0))
        assertEquals(9 to 20, prefs.getInt("notificationshourstart_new", 0) to prefs.getInt("notificationshourend_new", 0))
        assertTrue(prefs.getBoolean("notificationsbetweenchecked", false))
        // With a 30-minute lead, the alerts fall at 07:30, 13:30, 08:30, 12:30 and 12:30. The 9-20
        // window drops p1 and p3.
        assertEquals(listOf(p2, q, race).map { millis(it, 30) }.toSet(), triggers())
        // Saving also dismisses the dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("alarms"))
    }

    @Test
    fun hoursSavedUnderTheOldKeysMoveToTheNewStartAndEnd() {
        // Only the old keys are set; opening the dialog copies them to the _new keys and switches
        // the window on.
        prefs.edit().putInt("notificationshourstart", 9).putInt("notificationshourend", 20).commit()
        val activity = launchMain()
        activity.onOptionsItemSelected(activity.menu!!.findItem(R.id.action_alarm_settings))
        idle()
        assertEquals(9 to 20, prefs.getInt("notificationshourstart_new", 0) to prefs.getInt("notificationshourend_new", 0))
        assertTrue(prefs.getBoolean("notificationsbetweenchecked", false))
    }

    @Test
    fun firedAlarmPostsTheReminderWhoseTapOpensTheRace() {
        refresh(15)
        val alarm = alarms.single { it.triggerAtTime / 1000 * 1000 == millis(race, 15) }
        // Firing runs the alarm's broadcast, whose receiver posts the reminder.
        shadowOf(app.getSystemService(AlarmManager::class.java)).fireAlarm(alarm)
        idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Race Reminder", posted.channelId)
        assertEquals(app.getString(R.string.race_name_spain), posted.extras.getString("android.title"))
        assertEquals("Race - 13:00", posted.extras.getString("android.text"))
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals(1, open.getIntExtra("Race", -1))
        // Starting MainActivity with the tap's intent leaves RaceApp.firstTab at 1 here.
        Launched.start(MainActivity::class.java, open)
        assertEquals(1, RaceApp.firstTab)
    }

    @Test
    fun bootCompletedRebuildsTheAlarmsTheRebootCleared() {
        refresh(15)
        val manager = app.getSystemService(AlarmManager::class.java)
        // Cancelling each operation stands for the reboot wiping the AlarmManager.
        alarms.forEach { manager.cancel(it.operation) }
        assertEquals(0, alarms.size)
        // The boot broadcast reaches the app's receiver, which rebuilds the alarms from the stored
        // 15-minute lead.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        assertEquals(listOf(p1, p2, p3, q, race).map { millis(it, 15) }.toSet(), triggers())
    }

    @Test
    fun exactAlarmScreenOfferedOnceThenNotificationAnswerStored() {
        val first = launchMain()
        // The first launch opens the exact-alarm settings screen for this package and stores that
        // the question was asked.
        val offered = started().single { it.action == Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM }
        assertEquals("package:" + app.packageName, offered.dataString)
        assertTrue(prefs.getBoolean("alarmsexactpermissionanswered", false))
        first.finish()

        val second = launchMain()
        // The notification prompt of the second launch comes after a delay, so the clock is
        // advanced 2 s instead of only idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(started().none { it.action == Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM })
        val asked = shadowOf(second).lastRequestedPermission
        assertEquals(666, asked.requestCode)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())

        // Empty grant results, as from an interrupted dialog, leave notificationanswered false.
        second.onRequestPermissionsResult(666, asked.requestedPermissions, IntArray(0))
        assertFalse(prefs.getBoolean("notificationanswered", false))
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // A real denial while notifications are off stores both the answer and
        // notificationsallowed false.
        second.onRequestPermissionsResult(666, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(prefs.getBoolean("notificationanswered", false))
        assertFalse(prefs.getBoolean("notificationsallowed", true))
    }
}
