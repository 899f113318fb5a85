package actions

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.alraria.AppGlobals
import app.race.RaceResultsUpdateHandler
import app.race.RefreshTimerTask
import app.race.UpdateMode
import app.store.AppPrefs
import app.store.RaceResultsType
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Timer
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import nl.galvafen.alraria.common.R
import app.race.RaceResultList

/**
 * Online results download: fetches the results document from the results server, whose address
 * is the "resultsurl" setting (default R.string.results_url), and hands it to
 * RaceResultsUpdateHandler on the main thread.
 */
object ActionHelper {

    /** After this long RefreshTimerTask stops the spinner, whatever the download does. */
    private const val TIMEOUT_MILLIS = 15000L

    /** Opens the system screen where the user picks which reminder channels the app may post. */
    @JvmStatic
    fun openFilter() {
        // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE exist only from API 26, so on
        // older devices this method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val context = AppGlobals.getInstance()
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // NEW_TASK lets the settings screen start from a context that is not an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * [UpdateMode.AUTOMATIC] fetches only when "raceresultslastupdated" is older than "autoupdate"
     * hours; [UpdateMode.MANUAL] always. [onStart] runs when a fetch starts, [onFail] when it
     * fails, [onResult] (through RaceResultsUpdateHandler) with the update status on success.
     */
    @JvmStatic
    fun start(
        mode: UpdateMode,
        swipe: SwipeRefreshLayout?,
        onResult: Function1<Any?, Any?>,
        onStart: Function0<Any?>,
        onFail: Function0<Any?>,
    ) {
        val prefs = AppPrefs.prefs
        // Epoch seconds of the local wall-clock time read as UTC, as the other results code stores it.
        val now = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
        // With "autoupdate" at 24 the limit is 86400 seconds, so a fetch 3600 seconds old is
        // skipped. An absent "raceresultslastupdated" reads as 0, so the first automatic call
        // always fetches.
        if (mode == UpdateMode.AUTOMATIC &&
            now - prefs.getLong("raceresultslastupdated", 0L) < prefs.getInt("autoupdate", 24) * 3600L
        ) {
            return
        }
        val address = prefs.getString("resultsurl", null)
            ?: AppGlobals.getInstance().getString(R.string.results_url)

        // RaceResultsUpdateHandler cancels this timer when the document arrives in time.
        val timerRef = Ref.ObjectRef<Timer?>()
        if (swipe != null) {
            val timer = Timer(true)
            timerRef.element = timer
            timer.schedule(RefreshTimerTask(swipe), TIMEOUT_MILLIS)
        }

        onStart.invoke()
        val mainHandler = Handler(Looper.getMainLooper())
        thread(isDaemon = true, name = "results-download") {
            try {
                val results = download(address)
                // Only a parsed document gets here, so a failed download leaves
                // "raceresultslastrefreshed" unchanged.
                mainHandler.post {
                    prefs.edit()
                        .putLong("raceresultslastrefreshed", LocalDateTime.now().toEpochSecond(ZoneOffset.UTC))
                        .apply()
                    RaceResultsUpdateHandler(swipe, timerRef, onResult).invoke(results)
                }
            } catch (e: Exception) {
                // Every failure, an empty document included, ends here. Any timer still fires and
                // stops the spinner.
                mainHandler.post { onFail.invoke() }
            }
        }
    }

    private fun download(address: String): RaceResultList {
        val connection = URL(address).openConnection() as HttpURLConnection
        try {
            // Each limit applies on its own, so a download can outlast the spinner timer.
            connection.connectTimeout = TIMEOUT_MILLIS.toInt()
            connection.readTimeout = TIMEOUT_MILLIS.toInt()
            val json = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            // Gson returns null for an empty body, and the IOException sends that case to onFail.
            return AppPrefs.gson.fromJson(json, RaceResultsType())
                ?: throw IOException("Empty results document from $address")
        } finally {
            connection.disconnect()
        }
    }
}
