package alarm

/** How AlarmScheduler sets the reminder alarms: exact, windowed, or not at all. */
enum class AlarmType {
    EXACT_AND_ALLOW_IDLE,
    EXACT,
    /**
     * The only windowed mode; the two before it are exact.
     */
    SET_WINDOW,
    NOT_SET
}
