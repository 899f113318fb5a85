package app.catalog

import android.content.Context
import app.alraria.RaceApp
import app.model.Race
import java.time.LocalDate
import java.time.ZonedDateTime
import nl.galvafen.alraria.common.R

/**
 * The season's race calendar, in calendar order. Session times are UTC; a time whose seconds
 * field is 2 is still to be confirmed.
 */
class Catalog {
    val races: Array<Race>? = arrayOf(
        Race(1, "2026-06-12T11:30:00Z", "2026-06-12T15:00:00Z", "2026-06-13T10:30:00Z", "2026-06-13T14:00:00Z", "2026-06-14T13:00:00Z",
            4.657, 66, 1991, 2.0, R.string.race_name_spain, R.string.race_city_spain, R.string.country_spain, R.drawable.flag_big_spain, R.drawable.flag_spain, R.drawable.flag_big_spain, R.string.race_extra),
        Race(2, "2026-08-21T10:30:00Z", "2026-08-21T14:00:00Z", "2026-08-22T09:30:00Z", "2026-08-22T13:00:00Z", "2026-08-23T13:00:00Z",
            4.259, 72, 1952, 2.0, R.string.race_name_netherlands, R.string.race_city_netherlands, R.string.country_netherlands, R.drawable.flag_big_netherlands, R.drawable.flag_netherlands, R.drawable.flag_big_netherlands, R.string.race_extra),
        Race(3, "2026-10-09T02:30:00Z", "2026-10-09T06:00:00Z", "2026-10-10T02:30:00Z", "2026-10-10T06:00:00Z", "2026-10-11T05:00:00Z",
            5.807, 53, 1987, 9.0, R.string.race_name_japan, R.string.race_city_japan, R.string.country_japan, R.drawable.flag_big_japan, R.drawable.flag_japan, R.drawable.flag_big_japan, R.string.race_extra),
        Race(4, "2027-01-15T17:30:00Z", "2027-01-15T21:00:00Z", "2027-01-16T17:30:00Z", "2027-01-16T21:00:00Z", "2027-01-17T20:00:00Z",
            5.513, 56, 2012, -6.0, R.string.race_name_usa, R.string.race_city_usa, R.string.country_usa, R.drawable.flag_big_usa, R.drawable.flag_usa, R.drawable.flag_big_usa, R.string.race_extra),
        Race(5, "2027-03-12T14:30:00Z", "2027-03-12T18:00:00Z", "2027-03-13T14:30:00Z", "2027-03-13T18:00:00Z", "2027-03-14T17:00:02Z",
            4.309, 71, 1973, -3.0, R.string.race_name_brazil, R.string.race_city_brazil, R.string.country_brazil, R.drawable.flag_big_brazil, R.drawable.flag_brazil, R.drawable.flag_big_brazil, R.string.race_extra),
        Race(6, "2027-05-14T11:30:00Z", "2027-05-14T15:00:00Z", "2027-05-15T10:30:00Z", "2027-05-15T14:00:02Z", "2027-05-16T14:00:02Z",
            5.891, 52, 1950, 1.0, R.string.race_name_greatbritain, R.string.race_city_greatbritain, R.string.country_greatbritain, R.drawable.flag_big_greatbritain, R.drawable.flag_greatbritain, R.drawable.flag_big_greatbritain, R.string.race_extra),
    )

    /**
     * races is a val set to a non-empty array, so the !! here and last() below never fail.
     */
    fun allRaces(): Array<Race> = races!!

    fun getRaceArray(): Array<Race> = allRaces()

    fun entries(): Array<Race> = allRaces()

    fun racesFor(raceId: Int): Array<Race> = allRaces()

    /** The number of races already run. */
    fun getRaceCount(): Int = allRaces().count { it.getRaceTime().isBefore(ZonedDateTime.now()) }

    fun launchCount(): Int = getRaceCount()

    /** The id of the next race to run, or of the last race once the season is over. */
    fun defaultRaceId(): Int = allRaces().getOrElse(getRaceCount()) { allRaces().last() }.raceId

    fun lastLoadedTabId(): Int = defaultRaceId()

    /**
     * True once the race time of every race lies in the past.
     */
    fun isSeasonOver(): Boolean = getRaceCount() == allRaces().size

    /** True while the calendar year is the season's donation year. */
    fun isDonationYearActive(): Boolean = LocalDate.now().year == RaceApp.donationYear

    fun findRaceById(raceId: Int): Race? = allRaces().firstOrNull { it.raceId == raceId }

    fun raceAt(raceId: Int): Race? = findRaceById(raceId)

    /** The race id at a position in the calendar. */
    fun raceIdAt(position: Int): Int = allRaces()[position].raceId

    /** The zero-based round of the race with this id. */
    fun getRoundNumber(raceId: Int): Int = allRaces().indexOfFirst { it.raceId == raceId }

    /** The one-based number of the race in the calendar. */
    fun raceNumberOf(race: Race?): Int = allRaces().indexOf(race) + 1

    /**
     * For 3 this is the R.string.race text, a space, then "3".
     */
    fun raceNumberText(context: Context, number: Int): String = context.getString(R.string.race) + " " + number
}
