/*
 * Checks what the Application does when it starts: the season data it fills, the notification
 * channels, the stored results document, donation and theme handling, and widget refresh. restart
 * writes the given preferences, calls onCreate again on the same Application instance, and idles
 * the looper. doc builds a minimal results JSON with a chosen season year and update version,
 * holding one driver result for race id 2. Preferences are cleared after each test, but they
 * persist between restarts within one test.
 */
package nl.galvafen.alraria.common

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.alraria.AppGlobals
import app.alraria.MenuKey
import app.alraria.RaceApp
import app.store.AppPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Instant

/** J2 app start and J25 widgets: the manifest's Application as Robolectric starts it. */
@RunWith(RobolectricTestRunner::class)
class CoreTest {
    /**
     * The cast fails unless the manifest's Application is a RaceApp.
     */
    private val app get() = RuntimeEnvironment.getApplication() as RaceApp
    private val prefs get() = AppPrefs.prefs

    /** The app starts again over what the test stored (the process restarting). */
    private fun restart(vararg stored: Pair<String, Any>) {
        val edit = prefs.edit()
        // Only Boolean and Int values get typed puts. Any other value, such as a JSON document, is
        // stored as its toString.
        for ((key, value) in stored) when (value) {
            is Boolean -> edit.putBoolean(key, value)
            is Int -> edit.putInt(key, value)
            else -> edit.putString(key, value.toString())
        }
        edit.commit()
        // onCreate runs a second time on the existing instance, and idling then runs whatever it
        // posted to the main looper.
        app.onCreate()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The only result is for race id 2, so a loaded document of this shape reports containsRace(1)
     * as false.
     */
    private fun doc(year: Int, version: Int) =
        """{"AppYear":$year,"UpdateVersion":$version,"Results":[{"Id":2,"DriverResult":[{"Pos":1,"Id":5,"Pnts":25,"Fcode":0}],"TeamResult":[]}],"SprintResults":[]}"""

    @After
    fun forgetStoredState() {
        prefs.edit().clear().commit()
    }

    @Test
    fun startFillsTheSeasonAndStoresTheBundledResults() {
        assertTrue(app is RaceCalendarApp)
        // The started application is the one AppGlobals hands out.
        assertSame(app, AppGlobals.getInstance())
        assertEquals("Spanish Grand Prix", RaceApp.races.allRaces()[0].nameText)
        assertEquals(6, AppGlobals.getRaces().allRaces().size)
        assertEquals(10, AppGlobals.getTeams().teams.size)
        assertEquals(12, AppGlobals.getRaceDrivers().getDrivers().size)
        assertEquals(21, AppGlobals.getTestDrivers().getDrivers().size)
        assertEquals(33, AppGlobals.getChampDrivers().getDrivers().size)
        assertEquals("Hart", AppGlobals.getAllDrivers().findDriver(1).lastName)
        assertEquals("Koyama", AppGlobals.getAllDrivers().findDriver(100).lastName)
        assertEquals(11, AppGlobals.getCountries().items.size)
        assertEquals(listOf(MenuKey.CALENDAR, MenuKey.TEAMS, MenuKey.DRIVERS, MenuKey.CHAMPS, MenuKey.MORE),
            AppGlobals.getMainTabs().map { it.tab })
        val channels = app.getSystemService(NotificationManager::class.java)
        assertEquals("Race notifications", channels.getNotificationChannel("Race Reminder").name)
        assertEquals("Practice notifications 3", channels.getNotificationChannel("P3 Reminder").name)

        // the bundled document (version 3, races 1-3) is stored and is what the app reads
        assertTrue(prefs.getString("raceresults", "")!!.contains("\"UpdateVersion\":3"))
        assertEquals(3, AppPrefs.loadRaceResults().getUpdateVersion())
        assertEquals(3, AppGlobals.getRaceResults().getUpdateVersion())
        assertTrue((1..3).all { AppGlobals.getRaceResults().containsRace(it) })
        assertFalse(AppGlobals.getRaceResults().containsRace(4))
    }

    @Test
    fun storedResultsAreKeptOnlyWhenNewerAndOfThisSeason() {
        // Version 9 of 2026 is newer than the bundled 3 and replaces it. It has no result for race
        // 1.
        restart("raceresults" to doc(2026, 9))
        assertEquals(9, AppGlobals.getRaceResults().getUpdateVersion())
        assertFalse(AppGlobals.getRaceResults().containsRace(1))

        // Version 1 is older than the bundled 3, so the bundled document is read again.
        restart("raceresults" to doc(2026, 1))
        assertEquals(3, AppGlobals.getRaceResults().getUpdateVersion())

        // a newer document of another season is dropped for the bundled one
        restart("raceresults" to doc(2025, 9))
        // The version is 3 both in memory and as AppPrefs reads it back, so the other season's
        // document is dropped from storage too.
        assertEquals(3, AppGlobals.getRaceResults().getUpdateVersion())
        assertEquals(3, AppPrefs.getRaceResults().getUpdateVersion())
        assertTrue(AppGlobals.getRaceResults().containsRace(1))
    }

    @Test
    fun storedDonationYearAndThemeShapeTheStart() {
        // A donationyear equal to this season keeps donation true, and theme false selects day
        // mode.
        restart("donation" to true, "donationyear" to 2026, "theme" to false)
        assertTrue(prefs.getBoolean("donation", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())

        // donation is not passed here but remains true from the previous restart. The older
        // donationyear clears it, and theme true gives night mode.
        restart("donationyear" to 2025, "theme" to true)
        assertFalse(prefs.getBoolean("donation", true))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun startRefreshReachesThePlacedWidgets() {
        val manager = AppWidgetManager.getInstance(app)
        // Binding ids 1 and 2 to the two providers before restart gives the start refresh two
        // placed widgets to update.
        shadowOf(manager).bindAppWidgetId(1, ComponentName(app, WidgetProvider::class.java))
        shadowOf(manager).bindAppWidgetId(2, ComponentName(app, Widget2Provider::class.java))
        restart()

        // first throws if no race lies in the future, so this check needs a clock before the
        // season's last race.
        val next = RaceApp.races.allRaces().first { Instant.parse(it.raceUtcTime).isAfter(Instant.now()) }
        for (id in 1..2) {
            // getViewFor stays null for a widget that was never given views, which the assertion
            // reports by id.
            val view = shadowOf(manager).getViewFor(id)
            assertNotNull("widget $id not updated", view)
            assertEquals(next.nameText, view.findViewById<TextView>(R.id.widget_race_name).text.toString())
            assertEquals(next.raceTimeText, view.findViewById<TextView>(R.id.widget_race_date).text.toString())
        }
    }
}
