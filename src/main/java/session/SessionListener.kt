package session

/**
 * Session times the ads module reports; -1 while they are not known.
 */
interface SessionListener {

    /** Milliseconds the current session has been in the foreground. */
    fun getResumedSessionDuration(): Long

    /** Wall-clock start of the current session, in milliseconds. */
    fun getStartTimeMillis(): Long
}
