/*
 * Passes reset straight to the retry strategy, setting its index to zero.
 */
package ads.statefix

internal class ResetOnEnabled(
    private val retry: RetryStrategyImpl
) {
    fun reset() {
        retry.reset()
    }
}
