/*
 * Exercises the race-results download against a local ResultsServer that serves a temporary JSON
 * file. It covers pull-to-refresh storing a newer document, the rejection of older or other-season
 * documents, the timeout on an unreachable host, the remote-config header message and the in-app
 * update check. Each test resets remote config, restarts the app, starts the server, points
 * resultsurl at its port and stamps the results as just updated. Documents are built from the
 * bundled race_results resource and edited with org.json before being written to the served file.
 */
package nl.galvafen.alraria.common

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.alraria.RaceApp
import app.model.Driver
import app.races.ui.RacesListFragment
import app.store.AppPrefs
import app.ui.drivers.DriversListFragment
import base.BaseListFragment
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resultsserver.ResultsServer
import java.net.ServerSocket
import java.nio.file.Files
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@RunWith(RobolectricTestRunner::class)
class ResultsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPrefs.prefs
    private val config = FirebaseRemoteConfig.getInstance()
    private val file = Files.createTempFile("race_results", ".json")
    /**
     * Port 0 lets the server take a free port, read back through server.port.
     */
    private val server = ResultsServer(0, file)
    /**
     * Local wall-clock time read as if it were UTC, in epoch seconds; stored as the last-updated
     * stamp.
     */
    private val now = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)

    /**
     * Fetched values only reach the app after activation, so both calls are needed.
     */
    private fun remote(values: Map<String, Any>) { config.setFetchedValuesForTest(values); config.fetchAndActivate() }

    @Before
    fun setUp() {
        // Remote config is reset before freshApp, so app start sees no keys left over from an
        // earlier test.
        remote(emptyMap())
        freshApp()
        server.start()
        // Only the test's own refreshes: no one-time refresh of the first list, no automatic check.
        RaceApp.notificationsEnabled = false
        url(server.port)
        prefs.edit().putLong("raceresultslastupdated", now).commit()
    }

    @After
    fun tearDown() {
        Launched.closeAll()
        server.stop()
        remote(emptyMap())
        Files.deleteIfExists(file)
        prefs.edit().clear().commit()
    }

    private fun url(port: Int) = prefs.edit().putString("resultsurl", "http://127.0.0.1:$port/race_results.json").commit()
    private fun bundled() = JSONObject(app.resources.openRawResource(R.raw.race_results).bufferedReader().readText())
    private fun serve(doc: JSONObject) = Files.writeString(file, doc.toString())

    /**
     * Polls real time because the download runs off the main thread. Idling the main looper every
     * 20 ms delivers the results it posts back. check throws "timed out" when time runs out.
     */
    private fun waitUntil(seconds: Int, done: () -> Boolean) {
        val end = System.nanoTime() + seconds * 1_000_000_000L
        while (!done()) {
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Pull-to-refresh as the widget ends it: spinner on, then the list's refresh listener. */
    private fun pull(list: BaseListFragment): SwipeRefreshLayout {
        val swipe = list.getBinding().swipeRefresh
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        return swipe
    }

    @Test
    fun pullToRefreshStoresANewerDocumentAndTheStandingsShowIt() {
        val activity = launchMain()
        val champ = activity.listTab<DriversListFragment>(R.id.navigation_champs)
        // A document may come without a sprint section.
        val doc = bundled().put("UpdateVersion", 4).apply { remove("SprintResults") }
        // Appends race 4: driver 3 and team 2 each win 25 points, under version 4, above the
        // bundled 3.
        doc.getJSONArray("Results").put(JSONObject("""{"Id":4,"DriverResult":[{"Pos":1,"Id":3,"Pnts":25,"Fcode":0}],"TeamResult":[{"Pos":1,"Id":2,"Pnts":25}]}"""))
        serve(doc)

        val swipe = pull(champ)
        waitUntil(10) { !swipe.isRefreshing }
        // loadRaceResults reads the stored document, so the newer one replaced the bundled copy.
        assertEquals(4, AppPrefs.loadRaceResults().getUpdateVersion())
        assertFalse(AppPrefs.loadRaceResults().hasSprintResults())
        // A successful refresh stamps raceresultslastrefreshed at or after the test's start time.
        assertTrue(prefs.getLong("raceresultslastrefreshed", 0) >= now)
        // Driver 3: 58 + 25 = 83 passes driver 1 (68); team 2: 95 + 25 = 120 passes team 1 (113).
        assertEquals(3, (champ.list.adapter.getItem(0) as Driver).driverId)
        assertEquals(listOf("83", "68"), (0..1).map { champ.list.text(it, R.id.standings_points) })
        // The team championship is inner page 1 of the same tab.
        assertEquals("120", activity.listTab<ui.tabs.StandingsFragment>(R.id.navigation_champs, 1).list.text(0, R.id.standings_points))
    }

    @Test
    fun olderOrOtherSeasonDocumentChangesNothingButStopsTheSpinner() {
        val champ = launchMain().listTab<DriversListFragment>(R.id.navigation_champs)
        val winner = """{"Id":4,"DriverResult":[{"Pos":1,"Id":3,"Pnts":25,"Fcode":0}],"TeamResult":[]}"""
        // The first document is older (version 2). The second is newer (version 9) but is marked
        // for the year before donationYear; neither may be stored.
        for (doc in listOf(bundled().put("UpdateVersion", 2), bundled().put("UpdateVersion", 9).put("AppYear", RaceApp.donationYear - 1))) {
            doc.getJSONArray("Results").put(JSONObject(winner))
            serve(doc)
            val swipe = pull(champ)
            waitUntil(10) { !swipe.isRefreshing }
            // Version 3 and points 68 and 58 show the bundled results still in use after each
            // rejected document.
            assertEquals(3, AppPrefs.loadRaceResults().getUpdateVersion())
            assertEquals(listOf("68", "58"), (0..1).map { champ.list.text(it, R.id.standings_points) })
        }
    }

    @Test
    fun unreachableServerEndsInTheTimeoutWithTheSpinnerStopped() {
        // The socket is closed as use ends, so nothing listens on that port.
        url(ServerSocket(0).use { it.localPort })
        val champ = launchMain().listTab<DriversListFragment>(R.id.navigation_champs)
        val start = System.nanoTime()
        val swipe = pull(champ)
        waitUntil(25) { !swipe.isRefreshing }
        // The spinner stays on for at least 14 000 ms before the refresh gives up.
        assertTrue((System.nanoTime() - start) / 1_000_000 >= 14_000)
        assertEquals(3, AppPrefs.loadRaceResults().getUpdateVersion())
        // A failed download leaves no refreshed stamp.
        assertFalse(prefs.contains("raceresultslastrefreshed"))
    }

    @Test
    fun showNoResultsMessageAddsTheHeaderWithTheLastRefreshAndOffRemovesIt() {
        // Fixed epoch seconds, so the expected header text can be formatted from the same value as
        // a UTC LocalDateTime.
        val refreshed = 1_800_000_000L
        prefs.edit().putLong("raceresultslastrefreshed", refreshed).commit()
        remote(mapOf("showNoResultsMessage" to true))
        val controller = Launched.start(MainActivity::class.java, Intent(app, MainActivity::class.java))
        idle()
        // "f0" is the tag of the outer pager's first page, the races list.
        val races = controller.get().supportFragmentManager.findFragmentByTag("f0") as RacesListFragment
        assertEquals(1, races.list.headerViewsCount)
        val expected = LocalDateTime.ofEpochSecond(refreshed, 0, ZoneOffset.UTC).format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.MEDIUM))
        assertEquals(expected, races.headerView!!.findViewById<TextView>(R.id.statistics_text_header).text.toString())

        remote(mapOf("showNoResultsMessage" to false))
        // The flag is read again on resume, and switching it off removes the header.
        controller.pause().resume()
        idle()
        assertEquals(0, races.list.headerViewsCount)
    }

    @Test
    fun appVersionAboveTheBuildStartsTheUpdateCheck() {
        serve(bundled())
        // Each pair is (newer, stale). The flow must appear only when the remote version is above
        // the build, whether or not the results are stale.
        for ((newer, stale) in listOf(false to true, true to true, true to false)) {
            // When not newer, app_version equals versionCode exactly, so the update flow must not
            // start.
            remote(mapOf("app_version" to RaceApp.versionCode + if (newer) 1 else 0))
            // Stale results: the automatic check on resume runs; fresh ones: only the resume's own check.
            prefs.edit().putLong("raceresultslastupdated", if (stale) 0 else now).remove("raceresultslastrefreshed").commit()
            val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).create()
            val fake = FakeAppUpdateManager(controller.get()).apply { setUpdateAvailable(RaceApp.versionCode + 1) }
            // The fake manager is injected between create and start, so the check on resume uses
            // it.
            controller.get().inAppUpdate.appUpdateManager = fake
            controller.start().resume().visible()
            // Stale results start an automatic refresh; its stamp shows that the refresh finished
            // before the flow is checked.
            if (stale) waitUntil(10) { prefs.contains("raceresultslastrefreshed") }
            idle()
            assertEquals(newer, fake.isImmediateFlowVisible)
            controller.pause().stop().destroy()
        }
    }
}
