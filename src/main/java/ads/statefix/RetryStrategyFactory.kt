package ads.statefix

import app.ads.utils.AppForegroundTracker
import app.network.ConnectionManager

internal class RetryStrategyFactory(
    private val connectionManager: ConnectionManager,
    private val scope: AppForegroundTracker,
) {
    /**
     * Each call makes a new instance with its own reset subscriptions.
     */
    fun create(retryStrategy: List<Long>): RetryStrategyImpl {
        return RetryStrategyImpl(retryStrategy, connectionManager, scope)
    }
}
