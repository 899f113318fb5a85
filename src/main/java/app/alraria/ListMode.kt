package app.alraria

/** The tabs of the main screen and of its sub-pagers, with the list mode each sub-tab shows. */
enum class ListMode(val tabId: Int) {
    /**
     * tabId does not follow declaration order: TEAMS_TEAMS is 8 and DRIVERS_DRIVERS is 5.
     */
    CALENDAR(0), TEAMS(1), DRIVERS(2), CHAMPS(3), MORE(4), TEAMS_TEAMS(8), DRIVERS_DRIVERS(5),
    DRIVERS_TESTDRIVERS(6), DRIVERS_CHAMPS(7), TEAMS_CHAMPS(9), MORE_COUNTRIES(10), MORE_TYRES(11)
}

/** RaceApp names the same enum MenuKey. */
typealias MenuKey = ListMode
