package session

/**
 * Times the ads module reports from its stability records; -1 while they are not known.
 */
interface SessionListener {

    /** Milliseconds since the last crash recorded. */
    fun getResumedSessionDuration(): Long

    /** Milliseconds since the last ANR recorded. */
    fun getStartTimeMillis(): Long

    /** [getStartTimeMillis], under the name the ads plugin calls it by (GetLastAnrTimeInterval). */
    fun getSessionStartTime(): Long = getStartTimeMillis()

    /** [getResumedSessionDuration], under the name the ads plugin calls it by (GetLastCrashTimeInterval). */
    fun getSessionDuration(): Long = getResumedSessionDuration()
}
