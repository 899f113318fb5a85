/*
 * Holds shared Robolectric helpers used across this package's test classes, and the standings
 * tests themselves. The helpers restart the app on empty preferences, launch MainActivity, switch
 * the bottom and inner tabs to reach a list fragment, and build a fragment's options menu. Others
 * render and tap list rows, and drain the application's queue of started activities. StandingsTest
 * uses them to check the sorting of the team, driver and championship lists, and that each sort
 * choice is stored under its own preference key. It also checks that tapping a row opens the team
 * or driver pager at the tapped position.
 */
package nl.galvafen.alraria.common

import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.widget.ListView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.alraria.AppGlobals
import app.model.Driver
import app.model.Team
import app.store.AppPrefs
import base.BaseListFragment
import nl.galvafen.alraria.common.ui.main.drivers.DriversPager
import nl.galvafen.alraria.common.ui.main.teams.TeamPage
import nl.galvafen.alraria.common.ui.main.teams.TeamsPager
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * Runs only the tasks due now on the main looper; delayed work needs idleFor, as in RemindersTest.
 */
internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** AppPrefs keeps the first test's SharedPreferences for the whole run: empty them and start the app again on them. */
internal fun freshApp() {
    AppPrefs.prefs.edit().clear().commit()
    // Calling onCreate again re-runs the application's setup on the cleared preferences, reloading
    // its data.
    RuntimeEnvironment.getApplication().onCreate()
}

/** MainActivity started from the launcher intent, as Android starts it. */
internal fun launchMain(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    // idle lets the posted startup work finish before a test reads views.
    val activity = Launched.start(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).get()
    idle()
    return activity
}

/** Selects a bottom tab and returns the list fragment on the given page of that tab's own pager. */
internal inline fun <reified T : BaseListFragment> MainActivity.listTab(navId: Int, innerPage: Int = 0): T {
    // Selecting the nav item moves the outer pager. Its fragments carry FragmentStateAdapter's "f"
    // + item id tags, matching the position here.
    binding.bottomNavigationView.selectedItemId = navId
    idle()
    val tabs = supportFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}")!!
    (tabs as ui.tabs2.MainTabsFragment).binding.pager.currentItem = innerPage
    idle()
    return tabs.childFragmentManager.findFragmentByTag("f$innerPage") as T
}

/** The fragment's own options menu (as the activity builds and prepares it) and one of its items. */
internal fun Fragment.menuItem(id: Int): MenuItem {
    // A standalone MenuBuilder holds only what this fragment inflates, after its prepare step has
    // set visibility.
    val menu = MenuBuilder(requireContext())
    onCreateOptionsMenu(menu, requireActivity().menuInflater)
    onPrepareOptionsMenu(menu)
    return menu.findItem(id)
}

internal val BaseListFragment.list: ListView get() = getBinding().listView
/**
 * A null convertView makes the adapter build a fresh row, so the text reflects the current sort.
 */
internal fun ListView.row(i: Int) = adapter.getView(i, null, this)
internal fun ListView.text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()
/**
 * performItemClick calls the list's item-click listener as a real tap would.
 */
internal fun ListView.tap(i: Int) = performItemClick(row(i), i, adapter.getItemId(i))

/** The activities started since the last call, oldest first. */
internal fun started(): List<Intent> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

@RunWith(RobolectricTestRunner::class)
class StandingsTest {
    private val prefs = AppPrefs.prefs

    @Before fun fresh() = freshApp()
    @After fun clear() { prefs.edit().clear().commit(); Launched.closeAll() }

    @Test
    fun teamsListSortsByNameOrLastYearAndTapOpensTheTeamPager() {
        // Last-year order reversed against the alphabetical one, so the two sorts differ.
        AppGlobals.getTeams().teams = AppGlobals.getTeams().teams.map {
            // 11 - lastYearPosition maps last-year places 1..10 onto 10..1; for example the team
            // that was first becomes tenth.
            with(it) { Team(teamId, name, imageCountryId, imageBigCountryId, races, wins, poles, podiums, points, fastLaps, championships, engine, constructor, boss, color, carId, 11 - lastYearPosition) }
        }.toTypedArray()
        val activity = launchMain()
        val teams = activity.listTab<ui.tabs.StandingsFragment>(R.id.navigation_teams)
        assertEquals(10, teams.list.adapter.count)
        assertEquals("Aurora Racing", teams.list.text(0, R.id.standings_primary))
        assertEquals("Mecachrome", teams.list.text(0, R.id.standings_secondary))

        teams.onOptionsItemSelected(teams.menuItem(R.id.menu_sort_teams))
        // The team sort toggles between 1 and 0 on each tap.
        assertEquals(1, prefs.getInt("sortteams", -1))
        assertEquals("Jade Racing", teams.list.text(0, R.id.standings_primary))
        teams.onOptionsItemSelected(teams.menuItem(R.id.menu_sort_teams))
        assertEquals(0, prefs.getInt("sortteams", -1))
        assertEquals("Aurora Racing", teams.list.text(0, R.id.standings_primary))

        // Discards the activities started by launching, so single() below sees only the tap.
        started()
        teams.list.tap(2)
        val intent = started().single()
        assertEquals(TeamsPager::class.java.name, intent.component!!.className)
        val pager = Launched.start(TeamsPager::class.java, intent).get()
        // The pager opens on the tapped row, 2, and holds a page for each of the ten teams.
        assertEquals(2, pager.getBinding().viewPager.currentItem)
        assertEquals(10, pager.getBinding().viewPager.adapter!!.itemCount)
    }

    @Test
    fun eachListTabShowsOnlyItsOwnMenuItemAndEveryTapOnOneWorks() {
        // Although the stored flag is true, the item shown follows the shadow AlarmManager:
        // setinexact while exact alarms are refused, and setexact once they are allowed.
        prefs.edit().putBoolean("alarmscansetexact", true).commit()
        val activity = launchMain()
        val menu = activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu as MenuBuilder
        val listItems = setOf(R.id.setexact, R.id.setinexact, R.id.action_sort_calendar, R.id.action_sort_name, R.id.menu_sort_teams, R.id.menu_sort_team_points)
        fun shown(): List<Int> {
            // Invalidating rebuilds the toolbar menu for the current tab before the visible items
            // are read.
            activity.invalidateOptionsMenu()
            idle()
            return (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible && it.itemId in listItems }.map { it.itemId }
        }
        assertEquals(listOf(R.id.setinexact), shown())
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        assertEquals(listOf(R.id.setexact), shown())

        // Each entry gives the tab and inner page, the one item expected, and the key and value
        // stored after one tap.
        val tabs = listOf(
            Triple(R.id.navigation_teams to 0, R.id.menu_sort_teams, "sortteams" to 1),
            Triple(R.id.navigation_drivers to 0, R.id.action_sort_calendar, "sortdrivers" to 1),
            Triple(R.id.navigation_drivers to 1, R.id.action_sort_calendar, "sorttestdrivers" to 2),
            Triple(R.id.navigation_champs to 0, R.id.action_sort_name, "sortchampdriverpoints" to 1),
            Triple(R.id.navigation_champs to 1, R.id.menu_sort_team_points, "sortchampteampoints" to 1))
        for ((tab, item, stored) in tabs) {
            activity.listTab<BaseListFragment>(tab.first, tab.second)
            assertEquals(listOf(item), shown())
            // performItemAction dispatches the way a toolbar tap does, unlike the direct
            // onOptionsItemSelected calls in the other tests.
            menu.performItemAction(menu.findItem(item), 0)
            idle()
            assertEquals(stored.second, prefs.getInt(stored.first, -1))
        }
        // Only these five sort keys exist afterwards, each with its single-tap value.
        assertEquals(tabs.map { it.third }.toMap(), prefs.all.filterKeys { it.startsWith("sort") })
    }

    @Test
    fun driverSortsCycleAndStoreAndTapOpensTheDriverPager() {
        val activity = launchMain()
        val drivers = activity.listTab<app.ui.drivers.DriversListFragment>(R.id.navigation_drivers)
        assertEquals("Hanna Braun", drivers.list.text(0, R.id.standings_primary))
        assertEquals("BRA", drivers.list.text(0, R.id.standings_position_footer))
        // Three taps cycle the stored value 1, 2, 0. After the first, the footer shows a start
        // number such as "#1".
        val stored = (1..3).map {
            drivers.onOptionsItemSelected(drivers.menuItem(R.id.action_sort_calendar))
            if (it == 1) {
                assertEquals("Anna Hart", drivers.list.text(0, R.id.standings_primary))
                assertEquals("#1", drivers.list.text(0, R.id.standings_position_footer))
            }
            prefs.getInt("sortdrivers", -1)
        }
        assertEquals(listOf(1, 2, 0), stored)
        assertEquals("Hanna Braun", drivers.list.text(0, R.id.standings_primary))

        started()
        drivers.list.tap(3)
        val intent = started().single()
        assertEquals(DriversPager::class.java.name, intent.component!!.className)
        assertEquals(5, intent.getIntExtra("listview", 0))
        val pager = Launched.start(DriversPager::class.java, intent).get()
        assertEquals(3, pager.getBinding().viewPager.currentItem)
        // The Team row of the driver page opens that team's page.
        idle()
        // "f3" is the pager's page for row 3. Row 1 of tblDriver is the Team row, and its child 1
        // holds the team name.
        val teamRow = pager.supportFragmentManager.findFragmentByTag("f3")!!.requireView().findViewById<TableLayout>(R.id.tblDriver).getChildAt(1) as TableRow
        teamRow.performClick()
        val teamIntent = started().single()
        assertEquals(TeamPage::class.java.name, teamIntent.component!!.className)
        val teamPage = Launched.start(TeamPage::class.java, teamIntent).get()
        assertEquals((teamRow.getChildAt(1) as TextView).text, teamPage.findViewById<TextView>(R.id.teamName).text)

        // Test drivers have no start-number sort: 0 -> 2 -> 0, under their own key.
        val test = activity.listTab<app.ui.drivers.DriversListFragment>(R.id.navigation_drivers, 1)
        val testStored = (1..2).map {
            test.onOptionsItemSelected(test.menuItem(R.id.action_sort_calendar))
            prefs.getInt("sorttestdrivers", -1)
        }
        assertEquals(listOf(2, 0), testStored)
        // The main drivers' key keeps its 0, so the two lists sort independently.
        assertEquals(0, prefs.getInt("sortdrivers", -1))
    }

    @Test
    fun championshipOrdersByBundledPointsAndSortShowsPointsGapAboveAndGapToLeader() {
        val activity = launchMain()
        val champ = activity.listTab<app.ui.drivers.DriversListFragment>(R.id.navigation_champs)
        // Bundled results (3 races): drivers 1: 68, 3: 58, 2: 45 points.
        assertEquals(listOf(1, 3, 2), (0..2).map { (champ.list.adapter.getItem(it) as Driver).driverId })
        fun shown(list: ListView) = (0..2).map { list.text(it, R.id.standings_points) }
        assertEquals(listOf("68", "58", "45"), shown(champ.list))
        val cycle = (1..3).map {
            champ.onOptionsItemSelected(champ.menuItem(R.id.action_sort_name))
            prefs.getInt("sortchampdriverpoints", -1) to shown(champ.list)
        }
        // Value 1 shows the gap to the driver above (58 - 68 = -10, 45 - 58 = -13). Value 2 shows
        // the gap to the leader (-10, 45 - 68 = -23). The leader keeps his points.
        assertEquals(listOf(1 to listOf("68", "-10", "-13"), 2 to listOf("68", "-10", "-23"), 0 to listOf("68", "58", "45")), cycle)

        // Teams 1: 113, 2: 95, 3: 48.
        val teams = activity.listTab<ui.tabs.StandingsFragment>(R.id.navigation_champs, 1)
        assertEquals(listOf(1, 2, 3), (0..2).map { (teams.list.adapter.getItem(it) as Team).teamId })
        // Position numbers are padded as " 1. ".
        assertEquals(" 1. ", teams.list.text(0, R.id.standings_position_number))
        assertEquals(listOf("113", "95", "48"), shown(teams.list))
        val teamCycle = (1..3).map {
            teams.onOptionsItemSelected(teams.menuItem(R.id.menu_sort_team_points))
            prefs.getInt("sortchampteampoints", -1) to shown(teams.list)
        }
        // Gaps above: 95 - 113 = -18 and 48 - 95 = -47; gap to the leader for team 3: 48 - 113 =
        // -65.
        assertEquals(listOf(1 to listOf("113", "-18", "-47"), 2 to listOf("113", "-18", "-65"), 0 to listOf("113", "95", "48")), teamCycle)
    }
}
