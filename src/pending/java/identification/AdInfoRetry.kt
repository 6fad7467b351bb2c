/*
 * Fetches the ad info through retryWithIntervals with the intervals from RetryIntervals, returning
 * the outcome as a Result.
 */
package identification

class AdInfoRetry(private val identification: Identification) {

    suspend operator fun invoke(): kotlin.Result<String> {
        return ktx.retryWithIntervals(
            intervals = RetryIntervals.INTERVALS_SECONDS,
            false,
            RetryCallback(0),
            block = AdInfoRetryAttempt(identification)
        )
    }

    /**
     * Each attempt calls fetchAdInfo on the same Identification.
     */
    private class AdInfoRetryAttempt(
        private val identification: Identification
    ) : suspend () -> String {
        override suspend fun invoke(): String = identification.fetchAdInfo()
    }
}
