/*
 * Builds the season's country list from a fixed table of eleven countries. For each one it counts
 * the races, drivers and teams whose flag equals that country's small flag, then keeps only the
 * countries whose total is above zero. The counts are read once, when the list is built, so later
 * changes to the three sources do not show up in items. The kept countries stay in table order.
 */
package calendar

import app.catalog.Catalog
import app.model.Country
import app.model.DriverListScreen
import data.DataHolder
import nl.galvafen.alraria.common.R

/**
 * The countries of the season: every country that holds a race, a driver or a team, with those
 * counts. Countries are told apart by their small flag.
 */
class CountryList(races: Catalog, drivers: DriverListScreen, teams: DataHolder) {
    /**
     * Countries with at least one race, driver or team, in table order. It is an empty array when
     * nothing matches.
     */
    @JvmField
    val items: Array<Country>

    init {
        // The second argument, the small flag, is the only key the loop below matches on.
        val known = arrayOf(
            Country(R.drawable.flag_big_brazil, R.drawable.flag_brazil, R.string.country_brazil, 0),
            Country(R.drawable.flag_big_colombia, R.drawable.flag_colombia, R.string.country_colombia, 0),
            Country(R.drawable.flag_big_france, R.drawable.flag_france, R.string.country_france, 0),
            Country(R.drawable.flag_big_germany, R.drawable.flag_germany, R.string.country_germany, 0),
            Country(R.drawable.flag_big_greatbritain, R.drawable.flag_greatbritain, R.string.country_greatbritain, 0),
            Country(R.drawable.flag_big_japan, R.drawable.flag_japan, R.string.country_japan, 0),
            Country(R.drawable.flag_big_netherlands, R.drawable.flag_netherlands, R.string.country_netherlands, 0),
            Country(R.drawable.flag_big_spain, R.drawable.flag_spain, R.string.country_spain, 0),
            Country(R.drawable.flag_big_switzerland, R.drawable.flag_switzerland, R.string.country_switzerland, 0),
            Country(R.drawable.flag_big_thephilippines, R.drawable.flag_thephilippines, R.string.country_thephilippines, 0),
            Country(R.drawable.flag_big_usa, R.drawable.flag_usa, R.string.country_usa, 0),
        )
        for (country in known) {
            // Each count scans a whole source; two races carrying flag_spain give Spain nrGPs 2.
            country.nrGPs = races.allRaces().count { it.idBitmapFlagCountry == country.flagSmallID }
            country.nrDrivers = drivers.getDrivers().count { it.imageCountryId == country.flagSmallID }
            country.nrTeams = teams.teams.count { it.imageCountryId == country.flagSmallID }
        }
        // A country stays when any one of its counts is nonzero. For example, one driver with no
        // races and no teams gives 0+1+0 = 1, and the country is kept.
        items = known.filter { it.nrGPs + it.nrDrivers + it.nrTeams > 0 }.toTypedArray()
    }
}
