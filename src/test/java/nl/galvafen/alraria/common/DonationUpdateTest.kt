/*
 * Covers MainActivity's donation dialog, purchases delivered through the billing client, and the
 * in-app update flows. Each test starts with freshApp and ends by clearing preferences and closing
 * every launched activity. Purchases are injected with deliverPurchaseForTest. Updates are driven
 * by a FakeAppUpdateManager that the test assigns to the activity's inAppUpdate.appUpdateManager
 * before calling requestAppUpdateInfo.
 */
package nl.galvafen.alraria.common

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Button
import android.widget.TextView
import app.alraria.RaceApp
import app.store.AppPrefs
import app.ui.settings.DonationDialogFragment
import com.android.billingclient.api.Purchase
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class DonationUpdateTest {
    /**
     * The value is read once per instance, and JUnit builds a new instance for each test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPrefs.prefs

    @Before fun fresh() = freshApp()
    @After fun clear() { prefs.edit().clear().commit(); Launched.closeAll() }

    @Test
    fun donationDialogShowsYearTextAndFallbackPriceAndItsButtonEndsUnpaid() {
        val activity = launchMain()
        val donate = activity.menu!!.findItem(R.id.action_donate)
        assertTrue(donate.isVisible)
        // open selects the donate item and looks the dialog up by its "donation" tag, so each call
        // returns the fragment shown at that moment.
        fun open(): DonationDialogFragment {
            activity.onOptionsItemSelected(donate)
            idle()
            return activity.supportFragmentManager.findFragmentByTag("donation") as DonationDialogFragment
        }
        // Outside the donation year the layout's own text and the plain title show.
        RaceApp.donationYear = LocalDate.now().year - 1
        var dialog = open()
        fun text() = dialog.requireView().findViewById<TextView>(R.id.donationsettingstext).text.toString()
        assertEquals(app.getString(R.string.donationsdescription), text())
        assertEquals(app.getString(R.string.donate), shadowOf(dialog.requireDialog()).title)
        dialog.dismissNow()
        // In the donation year, the text gains a paragraph whose yyyy becomes donationYear + 1,
        // and the title's yyyy becomes donationYear itself.
        RaceApp.donationYear = LocalDate.now().year
        dialog = open()
        assertEquals(app.getString(R.string.donationsdescriptionNEW2021).replace("yyyy", "${RaceApp.donationYear + 1}") + "\n\n" + app.getString(R.string.donationsdescription), text())
        assertEquals(app.getString(R.string.donationdialogtitle).replace("yyyy", "${RaceApp.donationYear}"), shadowOf(dialog.requireDialog()).title)
        val view = dialog.requireView()
        val button = view.findViewById<Button>(R.id.donationbutton)
        // The button shows the label with the fallback price on a second line.
        assertEquals(app.getString(R.string.donate) + "\n\u20ac2.99", button.text.toString())

        button.performClick()
        idle()
        // After the click nothing is stored as donated, no donation year is stored, and the
        // activity keeps running.
        assertFalse(prefs.contains("donation") && prefs.getBoolean("donation", false))
        assertFalse(prefs.contains("donationyear"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun deliveredPurchaseStoresTheDonationAndHidesTheDonateItem() {
        val activity = launchMain()
        val client = RaceApp.donationManager.billingClient!!
        // A purchase with another product id and state must leave donation false and the activity
        // open.
        client.deliverPurchaseForTest(Purchase("""{"productId":"donation","purchaseToken":"p","purchaseState":4}""", ""))
        idle()
        assertFalse(prefs.getBoolean("donation", false))
        assertFalse(activity.isFinishing)

        started()
        // A purchase of the manager's own product with state 0 stores donation and the current
        // donationYear. It also finishes the activity and starts exactly one MainActivity.
        client.deliverPurchaseForTest(Purchase("""{"productId":"${RaceApp.donationManager.productId}","orderId":"GPA.1","purchaseTime":1,"purchaseToken":"t","purchaseState":0}""", ""))
        idle()
        assertTrue(prefs.getBoolean("donation", false))
        assertEquals(RaceApp.donationYear, prefs.getInt("donationyear", 0))
        assertTrue(activity.isFinishing)
        val restart = started().single()
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The restarted activity sees the stored donation and hides the donate item.
        val again = Launched.start(MainActivity::class.java, restart).get()
        assertFalse(again.menu!!.findItem(R.id.action_donate).isVisible)
    }

    @Test
    fun availableUpdateIsImmediateOffWifiAndFlexibleOnWifiWhereTheDownloadCompletes() {
        val activity = launchMain()
        // An update one version code newer than the app is offered.
        val offWifi = FakeAppUpdateManager(activity).apply { setUpdateAvailable(RaceApp.versionCode + 1) }
        activity.inAppUpdate.appUpdateManager = offWifi
        activity.inAppUpdate.requestAppUpdateInfo()
        idle()
        assertTrue(offWifi.isImmediateFlowVisible)
        assertFalse(offWifi.isConfirmationDialogVisible)

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network is given wifi transport through shadows. A second fake is installed
        // so the first one's state does not carry into the flexible case.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        val onWifi = FakeAppUpdateManager(activity).apply { setUpdateAvailable(RaceApp.versionCode + 1) }
        activity.inAppUpdate.appUpdateManager = onWifi
        activity.inAppUpdate.requestAppUpdateInfo()
        idle()
        assertTrue(onWifi.isConfirmationDialogVisible)
        assertFalse(onWifi.isImmediateFlowVisible)
        // The fake is walked through the flexible flow in order: accept, download start, download
        // complete. After idling, the install splash screen is visible.
        onWifi.userAcceptsUpdate()
        onWifi.downloadStarts()
        onWifi.downloadCompletes()
        idle()
        assertTrue(onWifi.isInstallSplashScreenVisible)
    }
}
