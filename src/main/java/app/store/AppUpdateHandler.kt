/*
 * Reacts to results handed back from the owning AppUpdateHelper, with the constructor's kind
 * fixing which branch each invoke call runs. Kind 0 checks that an update is available and whether
 * the active network is Wi-Fi, then asks the owner to start a flexible or an immediate update.
 * Kind 1 asks for an immediate update once the download has finished, and any other kind shows or
 * hides the owner's container from an integer result. All state lives in the owner, read through
 * its activity, appUpdateManager and container members.
 */
package app.store

import com.google.android.play.core.appupdate.AppUpdateInfo
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * One class serves three callbacks, chosen by kind: 0 and 1 cast the argument to AppUpdateInfo, and any
 * other kind casts it to a nullable Int.
 */
internal class AppUpdateHandler
(private val owner: AppUpdateHelper, private val kind: Int): Function1<Any?, Any?> {

    override operator fun invoke(o: Any?): Any? {
        when(this.kind) {
            0 -> {
                val appUpdateInfo = o as AppUpdateInfo
                // Goes on only when the update is available and at least one of the two types is
                // allowed; otherwise nothing starts and Unit is returned.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) || appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))) {
                    val context = this.owner.activity
                    // Any exception during the connectivity lookup yields false, so an unknown
                    // network is handled like a non-Wi-Fi one.
                    val onWifi = try {
                        val connectivityManager =
                            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        // On API 23 and above the active network's capabilities are read; a
                        // missing network or missing capabilities counts as not on Wi-Fi.
                        if (Build.VERSION.SDK_INT >= 23) {
                            val activeNetwork = connectivityManager.activeNetwork
                            if (activeNetwork != null) {
                                connectivityManager.getNetworkCapabilities(activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
                            } else {
                                false
                            }
                        } else {
                            // Older releases compare the active network's type, and a null network
                            // info makes the comparison false.
                            connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
                        }
                    } catch (ex: Exception) {
                        false
                    }
                    // flexible update on Wi-Fi, immediate update otherwise
                    if (onWifi) {
                        this.owner.startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                        val appUpdateManager = this.owner.appUpdateManager
                        // Only the flexible path registers the owner as an install listener, right
                        // after the start request.
                        appUpdateManager.registerListener(this.owner)
                    } else {
                        this.owner.startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                    }
                }
                return Unit
            }
            1 -> {
                val appUpdateInfo = o as AppUpdateInfo
                // Acts only on status DOWNLOADED; any other status leaves the update alone.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    this.owner.startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                }
                return Unit
            }
            else -> {
                // The cast accepts null but throws for any non-Int argument.
                val resultCode = o as Int?
                val view = this.owner.container
                // Exactly 0 hides the container and anything else shows it: 0 gives GONE, while 1
                // or null gives VISIBLE. A null container is skipped by the safe call.
                view?.visibility = if (resultCode == null || resultCode != 0) View.VISIBLE else View.GONE
                return Unit
            }
        }

    }
}
