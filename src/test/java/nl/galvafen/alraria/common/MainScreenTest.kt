/*
 * Launches MainActivity with theme true, donation false and any extra flags. It then drives bottom
 * navigation, back, the options items and the about dialog. Results are read from the action bar
 * title, fragment tags and the intents Robolectric records. start sets controller, and activity
 * re-reads it on each access, so after a day/night recreation it yields the new instance.
 * drainStarted empties the started-activity queue after launch, so each later nextStartedActivity
 * read is what the last action produced.
 */
package nl.galvafen.alraria.common

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import app.store.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** J4-J8: MainActivity as Android starts it, its navigation, back press, options menu and about dialog. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * This is a getter, so it follows the controller when the activity is recreated.
     */
    private val activity get() = controller.get()

    @After
    fun forgetStoredState() {
        AppPrefs.prefs.edit().clear().commit()
        Launched.closeAll()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(vararg flags: Pair<String, Boolean>): MainActivity {
        // theme true and donation false form the baseline. Flags are written after them, so a flag
        // with the same key wins.
        val edit = AppPrefs.prefs.edit().putBoolean("theme", true).putBoolean("donation", false)
        for ((key, value) in flags) edit.putBoolean(key, value)
        edit.commit()
        controller = Launched.start(MainActivity::class.java)
        idle()
        drainStarted()
        return activity
    }

    private fun drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
    }

    /**
     * The !! on menu fails if the options menu was never created. idle runs whatever the item
     * posted before the caller checks.
     */
    private fun select(id: Int) = activity.onOptionsItemSelected(activity.menu!!.findItem(id)).also { idle() }

    private fun title() = activity.bindingActionBar.titleView.text.toString()

    @Test
    fun opensOnTheCalendarAndEachBottomItemShowsItsPageAndTitle() {
        start()
        val nav = activity.binding.bottomNavigationView
        // The calendar item navigation_2 is selected at start and maps to page 0.
        assertEquals(R.id.navigation_2, nav.selectedItemId)
        assertEquals(0, activity.binding.viewPager.currentItem)
        assertEquals("Race Calendar", title())
        assertEquals(View.GONE, activity.bindingActionBar.subtitleView.visibility)
        // Exactly five bottom items are visible.
        assertEquals(5, (0 until nav.menu.size()).count { nav.menu.getItem(it).isVisible })

        // The more item keeps the "Race Calendar" title. The list ends on the calendar item so its
        // own mapping is checked last.
        for ((id, page, text) in listOf(
            Triple(R.id.navigation_teams, 1, "Teams"),
            Triple(R.id.navigation_drivers, 2, "Drivers"),
            Triple(R.id.navigation_champs, 3, "Championship"),
            Triple(R.id.navigation_more, 4, "Race Calendar"),
            Triple(R.id.navigation_2, 0, "Race Calendar"),
        )) {
            nav.selectedItemId = id
            idle()
            assertEquals(page, activity.binding.viewPager.currentItem)
            assertEquals(text, title())
        }

        // a swipe to a page selects its bottom item
        activity.binding.viewPager.currentItem = 2
        idle()
        assertEquals(R.id.navigation_drivers, nav.selectedItemId)
        assertEquals("Drivers", title())
    }

    @Test
    fun backFromAnotherTabReturnsToTheCalendar() {
        start()
        activity.binding.bottomNavigationView.selectedItemId = R.id.navigation_champs
        idle()
        // Back from a non-calendar tab selects the calendar again.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.navigation_2, activity.binding.bottomNavigationView.selectedItemId)
        assertEquals(0, activity.binding.viewPager.currentItem)
        assertEquals("Race Calendar", title())
    }

    @Test
    fun darkModeToggleStoresThemeAndFlipsNightMode() {
        val first = start()
        assertTrue(first.menu!!.findItem(R.id.darkmode_toggle).isChecked)
        // The toggle starts checked because theme was stored true. Selecting it stores false,
        // switches to day mode and recreates the activity.
        select(R.id.darkmode_toggle)
        assertFalse(AppPrefs.prefs.getBoolean("theme", true))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())

        // the activity is recreated in day mode; toggling there goes back to night
        assertNotSame(first, activity)
        assertFalse(activity.menu!!.findItem(R.id.darkmode_toggle).isChecked)
        select(R.id.darkmode_toggle)
        assertTrue(AppPrefs.prefs.getBoolean("theme", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    private fun assertShareChooser() {
        // nextStartedActivity pops the oldest recorded intent, so each call consumes the chooser
        // from the latest share.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share ....", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        // The two lines of the share text are joined with the platform line separator.
        assertEquals(
            "Race Calendar: the season's races, session times, teams, drivers and standings." + System.lineSeparator() +
                "https://play.google.com/store/apps/details?id=nl.galvafen.alraria.common",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun shareAndTheAboutDialog() {
        start()
        select(R.id.action_share)
        assertShareChooser()

        select(R.id.action_info)
        val about = activity.supportFragmentManager.findFragmentByTag("about") as DialogFragment
        val dialog: Dialog = about.requireDialog()
        assertTrue(dialog.isShowing)
        // The about title carries the version name and, in brackets, the version code.
        assertEquals("About - v 26.0.1 (2601)", shadowOf(dialog).title.toString())
        // The share button inside the dialog produces the same chooser as the menu item.
        dialog.findViewById<View>(R.id.info_share).performClick()
        idle()
        assertShareChooser()
        dialog.findViewById<View>(R.id.info_x).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // info_x dismisses the dialog and removes its fragment, so the "about" tag no longer
        // resolves.
        assertNull(activity.supportFragmentManager.findFragmentByTag("about"))
    }

    @Test
    fun menuItemsOpenTheirDialogsAndScreens() {
        start()
        assertTrue(activity.menu!!.findItem(R.id.action_donate).isVisible)
        select(R.id.action_donate)
        assertTrue((activity.supportFragmentManager.findFragmentByTag("donation") as DialogFragment).requireDialog().isShowing)
        // The alarms dialog opens while the donation dialog is still present, and each is found by
        // its own tag.
        select(R.id.action_alarm_settings)
        assertTrue((activity.supportFragmentManager.findFragmentByTag("alarms") as DialogFragment).requireDialog().isShowing)

        select(R.id.action_filter)
        val filter = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, filter.action)
        assertEquals("nl.galvafen.alraria.common", filter.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertEquals("Alarms and reminders", activity.menu!!.findItem(R.id.action_open_channel).title.toString())
        select(R.id.action_open_channel)
        val exact = shadowOf(activity).nextStartedActivity
        // This item asks for the exact-alarm permission for this package through a package: URI.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, exact.action)
        assertEquals("package:nl.galvafen.alraria.common", exact.dataString)
        select(R.id.donate_paypal)
        assertEquals("https://www.paypal.com/donate", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun donateItemIsHiddenOnceDonated() {
        // The stored donation overrides the donation=false baseline that start writes.
        start("donation" to true)
        assertFalse(activity.menu!!.findItem(R.id.action_donate).isVisible)
    }
}
