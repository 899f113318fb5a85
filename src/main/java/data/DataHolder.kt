/*
 * Holds the season's teams as a fixed table of ten rows built when the holder is created, and
 * finds a team by id with a linear scan. getItems and the teams property hand out the same array.
 * An element changed through one shows through the other, and assigning teams changes what both
 * return.
 */
package data

import android.graphics.Color
import app.model.Team
import nl.galvafen.alraria.common.R

/** The season's teams; each holder has its own Team objects. */
class DataHolder {
    /**
     * In each row the small flag comes before the big flag. CountryList compares the small flag
     * with imageCountryId, so a team counts for the country of its small flag.
     */
    var teams: Array<Team> = arrayOf(
        Team(1, "Aurora Racing", R.drawable.flag_greatbritain, R.drawable.flag_big_greatbritain, 40, 3, 2, 9, 0f, 4, 0, "Mecachrome", "Aurora", "E. Hart", Color.rgb(200, 30, 40), 1, 1),
        Team(2, "Bravo Motorsport", R.drawable.flag_france, R.drawable.flag_big_france, 38, 2, 3, 7, 0f, 2, 0, "Mecachrome", "Bravo", "L. Morel", Color.rgb(0, 90, 170), 2, 2),
        Team(3, "Cortez GP", R.drawable.flag_spain, R.drawable.flag_big_spain, 30, 1, 0, 4, 0f, 1, 0, "Mecachrome", "Cortez", "M. Ruiz", Color.rgb(240, 180, 0), 3, 3),
        Team(4, "Delta Speed", R.drawable.flag_netherlands, R.drawable.flag_big_netherlands, 28, 0, 1, 2, 0f, 0, 0, "Mecachrome", "Delta", "J. de Boer", Color.rgb(255, 110, 0), 4, 4),
        Team(5, "Edelweiss Team", R.drawable.flag_switzerland, R.drawable.flag_big_switzerland, 20, 0, 0, 1, 0f, 0, 0, "Mecachrome", "Edelweiss", "P. Keller", Color.rgb(180, 20, 20), 5, 5),
        Team(6, "Falcon Racing", R.drawable.flag_colombia, R.drawable.flag_big_colombia, 18, 0, 0, 0, 0f, 0, 0, "Mecachrome", "Falcon", "A. Rojas", Color.rgb(0, 140, 70), 6, 6),
        Team(7, "Galaxy Motorsport", R.drawable.flag_thephilippines, R.drawable.flag_big_thephilippines, 16, 0, 0, 1, 0f, 0, 0, "Mecachrome", "Galaxy", "R. Santos", Color.rgb(90, 40, 160), 7, 7),
        Team(8, "Harbour Team", R.drawable.flag_usa, R.drawable.flag_big_usa, 14, 0, 0, 0, 0f, 0, 0, "Mecachrome", "Harbour", "K. Miller", Color.rgb(20, 20, 120), 8, 8),
        Team(9, "Ikaros GP", R.drawable.flag_brazil, R.drawable.flag_big_brazil, 12, 0, 0, 0, 0f, 0, 0, "Mecachrome", "Ikaros", "T. Lima", Color.rgb(0, 160, 200), 9, 9),
        Team(10, "Jade Racing", R.drawable.flag_germany, R.drawable.flag_big_germany, 10, 0, 0, 0, 0f, 0, 0, "Mecachrome", "Jade", "S. Braun", Color.rgb(60, 60, 60), 10, 10),
    )

    /**
     * Returns the live array, not a copy.
     */
    fun getItems(): Array<Team> = teams

    /**
     * Gives the first team whose teamId equals the argument. It returns null when no team has that
     * id, and the earlier row wins if two teams share an id.
     */
    fun findTeam(teamId: Int): Team? = teams.firstOrNull { it.teamId == teamId }
}
