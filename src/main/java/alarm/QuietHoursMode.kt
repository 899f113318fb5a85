package alarm

/**
 * How the stored hours limit the reminders: not at all, to a window inside one day (start hour
 * not after end hour), or to a window that wraps past midnight.
 */
enum class QuietHoursMode {
    NEVER,
    AT_DAYLIGHT,
    /**
     * The start hour is after the end hour, e.g. 22 to 7 spans midnight.
     */
    AT_NIGHT
}
