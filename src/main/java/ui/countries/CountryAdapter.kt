package ui.countries

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.model.Country
import app.alraria.AppGlobals
import androidx.appcompat.app.AppCompatActivity
import ui.tabs2.ArrayAdapterBase
import nl.galvafen.alraria.common.R

/**
 * Custom adapter for rows in a list view to a country.
 *
 * An adapter controls how the data is added to ListView.
 *
 * @param activity   Activity where the ListView is located
 * @param arrayOfItems Array with the objects which are to display in de listview
 *
 */
class CountryAdapter internal constructor(
    activity: AppCompatActivity,
    val arrayOfItems: Array<out Any?>) :
    ArrayAdapterBase(activity, R.layout.layout_countries_row, arrayOfItems) {

    override fun bindView(view: View, position: Int) {
        // Every item must be a Country; anything else throws ClassCastException.
        val country: Country = arrayOfItems[position] as Country
        // name
        view.findViewById<TextView>(R.id.countryName).text = country.name
        // flag
        view.findViewById<ImageView>(R.id.imageview).setImageBitmap(
            BitmapFactory.decodeResource(
                AppGlobals.getAppResources(),
                country.flagSmallID
            )
        )
        // description
        var text = ""
        // Present parts are joined in the order GP, teams, drivers with " / ". Example: 0 GPs, 1
        // team, 3 drivers gives the team name, " / ", then the drivers name. All counts zero
        // leaves the text empty.
        if (country.nrGPs > 0) {
            text += AppGlobals.getAppResources().getString(R.string.gp_descr)
        }
        // teams
        if (country.nrTeams > 0) {
            // The separator is added only when an earlier part exists.
            if (text != "")
                text += " / "
            text += AppGlobals.getAppResources().getString(
                if (country.nrTeams == 1) R.string.tab_menu_team_name
                else R.string.tab_menu_teams_name
            )
        }
        if (country.nrDrivers > 0) {
            if (text != "")
                text += " / "
            text += AppGlobals.getAppResources().getString(
                if (country.nrDrivers == 1) R.string.tab_menu_driver_name
                else R.string.tab_menu_drivers_name
            )
        }
        view.findViewById<TextView>(R.id.countryTypes).text = text
    }
}
