/*
 * Binds one race row of a list adapter whose rows come from RaceApp.races.allRaces() by position.
 * Each row gets a numbered title, a date line and a flag. The row whose raceId matches the current
 * selection gets bold, larger text and a race-number label; every other row hides that label. The
 * selection is re-read from RaceApp on every bind, and the result is stored back into the two
 * public fields so other code can read it.
 */
package app.races.ui

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.model.Race
import app.alraria.RaceApp
import ui.tabs2.ArrayAdapterBase
import androidx.appcompat.app.AppCompatActivity
import nl.galvafen.alraria.common.R

class RaceArrayAdapter(activity: AppCompatActivity, layoutResourceId: Int, raceItems: Array<Race>) : ArrayAdapterBase(activity, layoutResourceId, raceItems) {
    /**
     * Holds a race id, not a list position: it is compared against race.raceId below.
     */
    var selectedIndex = 0
    /**
     * Holds the race number of the selected race, or 0 when no race has the selected id.
     */
    var selectedCount = 0
    override fun bindView(row: View, position: Int) {
        // Rows are read from RaceApp.races.allRaces(), not from the array passed to the
        // constructor, so both must stay in the same order.
        val race = RaceApp.races.allRaces()[position] as Race
        val titleTextView = row.findViewById<TextView>(R.id.raceName)
        val positionTextView = row.findViewById<TextView>(R.id.raceNumber)
        val infoTextView = row.findViewById<TextView>(R.id.raceDate)
        // Titles are numbered from 1, so position 0 shows as "1. name".
        titleTextView.text = "${(position + 1)}. ${race.nameText}"
        // For example, when firstTab is -1 the selection falls back to defaultRaceId(); any other
        // firstTab is used as the id directly.
        selectedIndex = if(RaceApp.firstTab==-1) RaceApp.races.defaultRaceId() else RaceApp.firstTab
        var selectedCount = 0
        // If no race has the selected id, the count stays 0 and raceNumberOf is not called.
        if (RaceApp.races.findRaceById(selectedIndex) != null)
            selectedCount = RaceApp.races.raceNumberOf(RaceApp.races.findRaceById(selectedIndex))
        this.selectedCount = selectedCount

        if (race.raceId == selectedIndex) {
            titleTextView.setTypeface(null, Typeface.BOLD)
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RaceApp.getAppResources().getDimension(R.dimen.big_text))
            // Only the selected row fills the race-number label.
            positionTextView.text = RaceApp.races.raceNumberText(RaceApp.instance, this.selectedCount)
        } else
            positionTextView.visibility = View.GONE

        val idTextView = row.findViewById<TextView>(R.id.raceId)
        // The id view is always hidden, whichever branch ran above.
        idTextView.visibility = View.GONE
        val raceDate = race.raceUtcTime
        // The text joins a date, a separator and a time. The separator is ", " only when the date
        // text ends in a digit, and for a normal race also when the formatted time is not empty;
        // otherwise it is a single space.
        val extraText: String
        // times that are still "TBA" are left out of the text
        if(race.hasSprintRace) {
            val sprintDate = race.p3UtcTime
            // Sprint weekends take the sprint date from p3UtcTime. When that time formats as
            // "TBA", the whole tail after the separator is dropped, including the ⚡ and the main
            // race date.
            extraText = Race.formatDateTime(sprintDate, 98330) + (if (Character.isDigit(Race.formatDateTime(sprintDate, 98330).last())) ", " else " ") +
                    if (Race.formatTime(sprintDate) != "TBA") Race.formatTime(sprintDate) + " ⚡ " + Race.formatDateTime(raceDate, 98330) + " " +
                            (if (Race.formatTime(raceDate) != "TBA") Race.formatTime(raceDate) + "\u200A" else "") else ""
        } else
            extraText = race.getRaceTimeText() + (if (Character.isDigit(race.getRaceTimeText().last()) && Race.formatTime(raceDate) != "") ", " else " ") +
                    if (Race.formatTime(raceDate) != "TBA") Race.formatTime(raceDate)+"\u200A" else ""
        infoTextView.text = extraText
        val image = row.findViewById<ImageView>(R.id.flag)
        RaceViewHelpers.showRaceFlag(image, race)
    }
}
