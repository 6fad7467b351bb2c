package identification

/**
 * Retry interval array.
 */
object RetryIntervals {
    /**
     * Waits in seconds: 5, 15, 30, then 300 (five minutes).
     */
    val INTERVALS_SECONDS = longArrayOf(5, 15, 30, 60 * 5)
}
