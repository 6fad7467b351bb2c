package ads.statefix

/**
 * Passes reset straight to the retry strategy, restarting delays from the first.
 */
internal class ResetOnTrigger(private val retry: RetryStrategyImpl) {
    fun reset() {
        retry.reset()
    }
}
