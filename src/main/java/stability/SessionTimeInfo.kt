package stability

/**
 * Times since the last stability incidents, in milliseconds; -1 while none is recorded.
 */
interface SessionTimeInfo {

    /** Time since the last crash. */
    fun getSessionAge(): Long

    /** Time since the last ANR. */
    fun getLastSeenAge(): Long
}
