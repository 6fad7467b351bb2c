package retry

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Runs a block again after each failure, waiting the given numbers of seconds in turn.
 */
object Retry {

    /**
     * With [repeatLast], the last wait repeats until the block succeeds; without it, the failure
     * after the last wait is thrown.
     */
    suspend fun <T> retry(delaysSeconds: LongArray, repeatLast: Boolean, block: suspend () -> T): T =
        retryWhile(delaysSeconds, repeatLast, { true }, block)

    /**
     * Like [retry], but stops and throws the last failure once [condition] turns false.
     */
    suspend fun <T> retryWhile(
        delaysSeconds: LongArray,
        repeatLast: Boolean,
        condition: () -> Boolean,
        block: suspend () -> T
    ): T {
        var attempt = 0
        while (true) {
            try {
                return block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // callers signal "not ready yet" with a plain Throwable too
                val last = attempt >= delaysSeconds.size
                if ((last && !repeatLast) || delaysSeconds.isEmpty() || !condition()) throw e
                delay(delaysSeconds[minOf(attempt, delaysSeconds.size - 1)] * 1000)
                attempt++
            }
        }
    }
}
