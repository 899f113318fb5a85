/*
 * Drives the calendar tab of MainActivity and the race pager that a row opens. It checks row
 * contents, the highlighted next race, the session tables, the results expander and the race-dates
 * toggle. startCalendar stores racedates=true, launches MainActivity through Launched, idles, and
 * drains the started activities before it takes the single RacesListFragment's list. openRace then
 * clicks a row and starts the RacesPager from the intent the click recorded. After each test the
 * preferences are cleared and every launched activity is closed, so no state crosses tests.
 */
package nl.galvafen.alraria.common

import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.alraria.RaceApp
import app.model.Race
import app.races.ui.RacesListFragment
import app.store.AppPrefs
import nl.galvafen.alraria.common.ui.main.races.RacesPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Instant
import java.util.TimeZone

/** J9/J10: the calendar tab as MainActivity shows it, and the race pages it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CalendarTest {
    /**
     * This is a getter, so each access reads the race list as the app holds it at that moment.
     */
    private val races get() = RaceApp.races.allRaces()
    private lateinit var main: MainActivity
    private lateinit var list: ListView

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startCalendar() {
        AppPrefs.prefs.edit().putBoolean("racedates", true).commit()
        main = Launched.start(MainActivity::class.java).get()
        idle()
        // Each call pops one recorded intent, so the empty loop empties the queue. Later
        // nextStartedActivity reads then see only what a tap starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        // single() fails if the fragment manager holds no RacesListFragment or more than one.
        list = main.supportFragmentManager.fragments.filterIsInstance<RacesListFragment>().single().binding.listView
    }

    /**
     * Only views with a raceName child count, which drops any header. childCount covers only the
     * rows the ListView has laid out, so every race must fit on the configured screen for the size
     * check to hold.
     */
    private fun rows() = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.raceName) != null }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the calendar row of the race at [index] and starts the activity that the tap asks for. */
    private fun openRace(index: Int): RacesPager {
        // Adapter positions include header views: race index 1 behind one header is position 2.
        val position = list.headerViewsCount + index
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        // Robolectric records the startActivity call without launching anything. The intent is
        // read back here and the pager is started by hand.
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(RacesPager::class.java.name, intent.component!!.className)
        val pager = Launched.start(RacesPager::class.java, intent).get()
        idle()
        return pager
    }

    /**
     * The !! fails the test if no fragment was created yet for that page.
     */
    private fun page(pager: RacesPager, index: Int): View =
        pager.supportFragmentManager.findFragmentByTag("f$index")!!.requireView()

    /**
     * Every child of the row must be a TextView, or the cast throws.
     */
    private fun cells(table: View, row: Int) =
        ((table as TableLayout).getChildAt(row) as TableRow).let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }

    @After
    fun forgetStoredState() {
        // commit() writes synchronously, so the next test starts with empty preferences.
        AppPrefs.prefs.edit().clear().commit()
        Launched.closeAll()
    }

    @Test
    fun rowsShowNumberNameDateAndTheNextRaceBold() {
        startCalendar()
        // The next race is the first one whose start lies after now. When all races have passed,
        // the last one is taken: six past races give index 5.
        val next = races.indexOfFirst { Instant.parse(it.raceUtcTime).isAfter(Instant.now()) }.let { if (it < 0) races.size - 1 else it }
        val rows = rows()
        assertEquals(races.size, rows.size)
        for ((i, row) in rows.withIndex()) {
            val race = races[i]
            // Row names carry a 1-based number, so race index 0 reads "1. " followed by its name.
            assertEquals("${i + 1}. ${race.nameText}", row.text(R.id.raceName))
            val date = row.text(R.id.raceDate)
            assertTrue(date, date.startsWith(race.raceTimeText + ", " + Race.formatTime(race.raceUtcTime)))
            // an unconfirmed time (seconds 2) is marked
            assertEquals(date, race.raceUtcTime.endsWith(":02Z"), date.contains("(TBC)"))
            assertEquals(race.idBitmapFlagCountry, shadowOf(row.findViewById<ImageView>(R.id.flag).drawable).createdFromResId)
            // A null typeface counts as not bold.
            val bold = row.findViewById<TextView>(R.id.raceName).typeface?.style == Typeface.BOLD
            assertEquals("row $i", i == next, bold)
            assertEquals("row $i", i == next, row.findViewById<View>(R.id.raceNumber).visibility == View.VISIBLE)
            // Only the next race's row shows its number, again 1-based, so index 2 shows "Race 3".
            if (i == next) assertEquals("Race ${next + 1}", row.text(R.id.raceNumber))
        }
    }

    @Test
    fun trackTimeOnAnotherDayAcrossAMonthEndIsMarkedAheadOrBehind() {
        // The default time zone is pinned to UTC for these checks. finally restores it even when
        // an assertion fails, so later tests see the zone they started with.
        val saved = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // Zandvoort (UTC+2) is already on the 1st; Interlagos (UTC-3) is still on the 31st.
            assertEquals("(+1) 1:00 AM", races[1].getTimeWithOffset("2026-08-31T23:00:00Z", 0))
            // 01:00 UTC minus three hours is 10:00 PM on the previous day, one day before the UTC
            // date, which gives the "(-1)" prefix.
            assertEquals("(-1) 10:00 PM", races[4].getTimeWithOffset("2026-09-01T01:00:00Z", 0))
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun tapOpensTheRacePageWithSessionsAndAnExpandableResultsTable() {
        startCalendar()
        val pager = openRace(1)
        // The title is 1-based while currentItem keeps the 0-based index, so index 1 shows "Race
        // 2".
        assertEquals("Race 2", pager.supportActionBar!!.title)
        assertEquals(1, pager.getBinding().viewPager.currentItem)
        val view = page(pager, 1)
        val race = races[1]
        assertEquals("Dutch Grand Prix", view.text(R.id.raceName))
        val sessions = view.findViewById<TableLayout>(R.id.tblSessions)
        val times = listOf(race.p1UtcTime, race.p2UtcTime, race.p3UtcTime, race.qUtcTime, race.raceUtcTime)
        // Session rows start at table row 1. Each row holds the name, the formatted date-time, the
        // formatted time and the track time.
        for ((i, name) in listOf("Practice 1", "Practice 2", "Practice 3", "Qualifying", "Race").withIndex()) {
            assertEquals(listOf(name, Race.formatDateTime(times[i], 98330), Race.formatTime(times[i]), race.getTimeWithOffset(times[i], 0)),
                cells(sessions, i + 1))
        }
        assertTrue(cells(sessions, 1)[3].startsWith("12:30"))   // 10:30 UTC at the track (UTC+2)

        val table = view.findViewById<TableLayout>(R.id.tblResults)
        val placeholder = view.findViewById<View>(R.id.resultsPlaceholder)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.resultsHeader).visibility)
        // The results table starts collapsed with only the placeholder shown. Each click on
        // imgResultsDown swaps which of the two is visible.
        assertEquals(View.GONE, table.visibility)
        assertEquals(View.VISIBLE, placeholder.visibility)
        view.findViewById<View>(R.id.imgResultsDown).performClick()
        idle()
        assertEquals(View.VISIBLE, table.visibility)
        assertEquals(View.GONE, placeholder.visibility)
        // The expanded table has 13 rows. Row 1 is the winner, read as position, a name containing
        // Romero, and 25 points.
        assertEquals(13, table.childCount)
        val winner = cells(table, 1)
        assertEquals("1", winner[0]); assertTrue(winner[1], winner[1].contains("Romero")); assertEquals("25", winner[2])
        view.findViewById<View>(R.id.imgResultsDown).performClick()
        idle()
        assertEquals(View.GONE, table.visibility)
        assertEquals(View.VISIBLE, placeholder.visibility)

        // swiping to a race without results retitles the pager and shows no results section
        pager.getBinding().viewPager.currentItem = 4
        // Idling runs the work the page change posted before the title and page 4 are read.
        idle()
        assertEquals("Race 5", pager.supportActionBar!!.title)
        assertEquals(View.GONE, page(pager, 4).findViewById<View>(R.id.resultsHeader).visibility)
    }

    @Test
    fun raceDatesToggleStoresRacedatesAndReordersTheSessions() {
        startCalendar()
        val pager = openRace(4)
        val menu = pager.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu
        // Race 5 has no results, so its toggle is offered.
        assertTrue(menu.findItem(R.id.racedate_toggle).isVisible)
        val sessions = page(pager, 4).findViewById<TableLayout>(R.id.tblSessions)

        // performIdentifierAction returns true when the item was handled. Each call flips
        // racedates and reorders the session rows.
        assertTrue(menu.performIdentifierAction(R.id.racedate_toggle, 0))
        assertFalse(AppPrefs.prefs.getBoolean("racedates", true))
        // With racedates false, the race moves to row 1 and Practice 1 moves to row 5.
        assertEquals("Race", cells(sessions, 1)[0])
        assertEquals("Practice 1", cells(sessions, 5)[0])

        assertTrue(menu.performIdentifierAction(R.id.racedate_toggle, 0))
        assertTrue(AppPrefs.prefs.getBoolean("racedates", false))
        assertEquals("Practice 1", cells(sessions, 1)[0])

        // a race with results offers no toggle
        pager.getBinding().viewPager.currentItem = 1
        idle()
        // A hidden toggle may also be missing from the menu, so a null item counts as not visible.
        assertFalse(menu.findItem(R.id.racedate_toggle)?.isVisible ?: false)
    }
}
