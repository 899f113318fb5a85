/*
 * Supplies the content of a driver list. The no-argument constructor fills the inherited content
 * array with twelve season drivers, and the int constructor leaves it empty. getItems reads back
 * through the superclass's getDrivers instead of touching content itself. fetchData does nothing,
 * so whatever a constructor set is all the list ever holds.
 */
package data;

import app.model.Driver;
import app.model.DriverListScreen;
import nl.galvafen.alraria.common.R;

/** A list of drivers: the season's race drivers, or (kind 0) a list that starts empty. */
public class SeasonData extends DriverListScreen {
    public SeasonData() {
        // The seventh argument of each row is the small flag that CountryList counts drivers by.
        // Two rows carry flag_germany, so Germany would get nrDrivers 2.
        this.content = new Driver[]{
                new Driver(1, 1, "Anna", "", "Hart", "HAR", R.drawable.flag_greatbritain, R.drawable.flag_big_greatbritain, 2004, 3, 12, 24, 0, 3, 8, 0.0f, 2, 3, 1, 1, 1, false),
                new Driver(2, 2, "Sophie", "", "Lambert", "LAM", R.drawable.flag_france, R.drawable.flag_big_france, 2003, 7, 2, 22, 0, 1, 5, 0.0f, 1, 1, 1, 2, 4, false),
                new Driver(3, 3, "Lucia", "", "Romero", "ROM", R.drawable.flag_spain, R.drawable.flag_big_spain, 2005, 1, 30, 20, 0, 2, 6, 0.0f, 3, 2, 2, 1, 2, false),
                new Driver(4, 4, "Emma", "van", "Dijk", "DIJ", R.drawable.flag_netherlands, R.drawable.flag_big_netherlands, 2004, 11, 8, 18, 0, 0, 3, 0.0f, 0, 1, 2, 2, 3, false),
                new Driver(5, 5, "Yuki", "", "Mori", "MOR", R.drawable.flag_japan, R.drawable.flag_big_japan, 2006, 5, 21, 12, 0, 0, 1, 0.0f, 0, 0, 3, 1, 6, false),
                new Driver(6, 6, "Lea", "", "Fischer", "FIS", R.drawable.flag_germany, R.drawable.flag_big_germany, 2005, 9, 14, 14, 0, 0, 2, 0.0f, 0, 0, 3, 2, 5, false),
                new Driver(7, 7, "Mia", "", "Keller", "KEL", R.drawable.flag_switzerland, R.drawable.flag_big_switzerland, 2004, 2, 17, 16, 0, 0, 0, 0.0f, 1, 0, 4, 1, 7, false),
                new Driver(8, 8, "Valentina", "", "Rojas", "ROJ", R.drawable.flag_colombia, R.drawable.flag_big_colombia, 2006, 6, 5, 8, 0, 0, 0, 0.0f, 0, 0, 4, 2, 9, false),
                new Driver(9, 9, "Isabel", "", "Santos", "SAN", R.drawable.flag_thephilippines, R.drawable.flag_big_thephilippines, 2005, 4, 9, 10, 0, 0, 1, 0.0f, 0, 0, 5, 1, 8, false),
                new Driver(10, 10, "Grace", "", "Miller", "MIL", R.drawable.flag_usa, R.drawable.flag_big_usa, 2004, 12, 1, 6, 0, 0, 0, 0.0f, 0, 0, 5, 2, 10, false),
                new Driver(11, 11, "Camila", "", "Lima", "LIM", R.drawable.flag_brazil, R.drawable.flag_big_brazil, 2006, 8, 19, 4, 0, 0, 0, 0.0f, 0, 0, 6, 1, 11, false),
                new Driver(12, 12, "Hanna", "", "Braun", "BRA", R.drawable.flag_germany, R.drawable.flag_big_germany, 2005, 10, 27, 4, 0, 0, 0, 0.0f, 0, 0, 6, 2, 12, false)
        };
    }

    /**
     * kind is never read, so every value, 0 or any other, gives a zero-length array.
     */
    public SeasonData(int kind) {
        this.content = new Driver[0];
    }

    public Driver[] getItems() {
        // Gives the same result as getDrivers, so the two names never disagree.
        return getDrivers();
    }

    /** Driver lists need no per-race data. */
    @Override
    public void fetchData(int nID, int nYear) {
    }
}
