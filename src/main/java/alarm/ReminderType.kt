package alarm

/**
 * Session types a reminder can be set for. [requestBase] is added to the race id to make the
 * alarm's request code; the bases lie 1000 apart, so the codes of different types never collide.
 */
enum class ReminderType(val requestBase: Int) {
    /**
     * Race 5 gives code 1005. Codes stay distinct only while race ids are below 1000.
     */
    RACE(1000),
    SQ(2000),
    Q(3000),
    P1(4000),
    P2(5000),
    P3(6000)
}
