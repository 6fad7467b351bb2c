package app.config.web

/**
 * Four entries give four retries, 30 s apart. The array size sets the retry count.
 */
internal object RetryDelays {
    // Seconds to wait before each retry
    val retryDelays =
        intArrayOf(30, 30, 30, 30)
}
