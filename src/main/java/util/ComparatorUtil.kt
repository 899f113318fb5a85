/*
 * Static helpers used from Java: a loaded flag for the stored results, creation of a notification
 * channel, opening the donation page, and a refresh step. The refresh step recomputes the
 * standings and then redraws each list in RaceApp.tabListViews.
 */
package util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.BaseAdapter
import android.widget.HeaderViewListAdapter
import androidx.annotation.RequiresApi
import app.alraria.AppGlobals
import app.alraria.RaceApp

object ComparatorUtil {
    /** Set once the stored race results are loaded at start. */
    var dataLoaded = false
        private set

    @JvmStatic
    fun setDataLoaded(loaded: Boolean) {
        dataLoaded = loaded
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(id: String, name: String, importance: Int) {
        val manager = AppGlobals.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(id, name, importance))
    }

    /** Opens the PayPal donation page in the browser. */
    @JvmStatic
    fun openDonationPage() {
        val context = AppGlobals.getInstance()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(nl.galvafen.alraria.common.R.string.paypal_url)))
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Redraws the lists on screen after the results changed; [force] also re-binds their data. */
    @JvmStatic
    fun refresh(force: Boolean) {
        // The standings are recomputed first, so the adapters notified below read the new points
        // and order.
        ui.tabs.updateChampionship()
        for (listView in RaceApp.tabListViews) {
            val adapter = listView?.adapter
            // A list with header views wraps its adapter, so the inner BaseAdapter is unwrapped
            // first. Any other adapter type is skipped, but its list is still invalidated.
            val base = (if (adapter is HeaderViewListAdapter) adapter.wrappedAdapter else adapter) as? BaseAdapter
            if (force) base?.notifyDataSetInvalidated() else base?.notifyDataSetChanged()
            listView?.invalidateViews()
        }
    }
}
