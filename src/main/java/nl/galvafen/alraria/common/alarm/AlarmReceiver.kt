package nl.galvafen.alraria.common.alarm

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import nl.galvafen.alraria.common.MainActivity
import nl.galvafen.alraria.common.R

/**
 * Posts the race reminder set by AlarmScheduler: on the channel from the "Channel" extra, with
 * "Name" as title and "Time" as text; tapping it opens MainActivity on the race from "Race".
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // This is -1 when the extra is missing, and -1 then also serves as the request code and
        // the notification id.
        val raceId = intent.getIntExtra("Race", -1)

        val openIntent = Intent(context, MainActivity::class.java)
        openIntent.putExtra("Race", raceId)
        openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // FLAG_IMMUTABLE exists from API 23 on; older versions get no extra flag.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        // Request code raceId keeps one pending intent per race, and FLAG_UPDATE_CURRENT refreshes
        // its extras.
        val contentIntent = PendingIntent.getActivity(context, raceId, openIntent, pendingIntentFlags or PendingIntent.FLAG_UPDATE_CURRENT)

        // A missing channel extra gives an empty channel id.
        val notification = NotificationCompat.Builder(context, intent.getStringExtra("Channel") ?: "")
            .setSmallIcon(R.drawable.ic_calendar)
            .setContentTitle(intent.getStringExtra("Name"))
            .setContentText(intent.getStringExtra("Time"))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()

        // The race id keeps one notification per race; a later session replaces the earlier one.
        NotificationManagerCompat.from(context).notify(raceId, notification)
    }
}
