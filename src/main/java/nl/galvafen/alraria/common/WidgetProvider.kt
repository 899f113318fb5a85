/*
 * Fills a home-screen widget from the app's race list. On the custom update broadcast, or the
 * framework's own update, it looks up the default race and writes its name, time text and flag
 * into RemoteViews. A subclass changes only the layout, so each layout must hold all three view
 * ids.
 */
package nl.galvafen.alraria.common

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.alraria.AppGlobals

/** Home-screen widget with the next race and its date; refreshed by the app's widget-update broadcast. */
open class WidgetProvider : AppWidgetProvider() {
    open val layout = R.layout.widget_next_race

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == WIDGET_UPDATE) {
            val manager = AppWidgetManager.getInstance(context)
            // The custom broadcast brings no widget ids, so they are looked up for the runtime
            // class. A subclass therefore updates only its own widgets.
            onUpdate(context, manager, manager.getAppWidgetIds(ComponentName(context, javaClass)))
        } else {
            super.onReceive(context, intent)
        }
    }

    override fun onUpdate(context: Context, manager: AppWidgetManager, appWidgetIds: IntArray) {
        val races = AppGlobals.getRaces()
        // When the default race is not found, nothing is written and the widgets keep their
        // earlier content.
        val race = races.findRaceById(races.defaultRaceId()) ?: return
        val views = RemoteViews(context.packageName, layout)
        views.setTextViewText(R.id.widget_race_name, race.nameText)
        views.setTextViewText(R.id.widget_race_date, race.raceTimeText)
        views.setImageViewResource(R.id.widget_flag, race.idBitmapFlagCountry)
        manager.updateAppWidget(appWidgetIds, views)
    }

    companion object {
        const val WIDGET_UPDATE = "nl.deepweb.alraria.WIDGET_UPDATE"
    }
}
