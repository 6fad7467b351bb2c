/*
 * Hands out retry delays from a list, advancing one step per call and then staying on the last
 * entry. At construction, subscriptions are launched in the main scope. They reset the index when
 * network availability turns true and when the tracker emits 101. A lock guards the index against
 * these resets and strategy updates.
 */
package ads.statefix

import app.ads.utils.AppForegroundTracker
import app.coroutine3.AppScopes
import app.network.ConnectionManager
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RetryStrategyImpl internal constructor(
    strategy: List<Long>,
    connectionManager: ConnectionManager,
    scope: AppForegroundTracker,
) : RetryStrategy {
    private var index = 0
    private val lock = ReentrantLock()

    private var strategy = strategy

    init {
        require(strategy.isNotEmpty()) { "Retry Strategy can't be empty" }

        // Сброс индекса при появлении сети
        val networkState = connectionManager.observeNetworkAvailable().drop(1)
        val resetOnEnabled = ResetOnEnabled(this)
        flow<Boolean> { networkState.collect(TrueValueFilter(this)) }
            .onEach { resetOnEnabled.reset() }
            .launchIn(AppScopes.mainScope)

        // Сброс индекса по событию 101
        val triggerState = scope.observeState(true)
        val resetOnTrigger = ResetOnTrigger(this)
        flow<Int> { triggerState.collect(RetryTriggerFilter(this)) }
            .onEach { resetOnTrigger.reset() }
            .launchIn(AppScopes.mainScope)
    }

    override fun nextDelay(): Long {
        lock.lock()
        // With the list 1000, 5000, 30000, successive calls return 1000, 5000, 30000, 30000 and so
        // on.
        val timeMs = strategy[index]
        if (index + 1 < strategy.size) {
            index++
        }
        lock.unlock()
        return timeMs
    }

    override fun updateStrategy(item: List<Long>) {
        // An equal list keeps the current position unchanged.
        if (strategy == item) {
            return
        }
        lock.lock()
        try {
        // A non-zero index is carried over by delay value. If the current delay is 5000 and the
        // new list is 2000, 4000, 8000, there is no 5000, so the index moves to 8000, the first
        // value at or above it. If no value is that large, it moves to the last entry.
        index = if (index == 0) {
            0
        } else {
            val currentDelay = strategy[index]
            item.indexOf(currentDelay)
                .takeUnless { it < 0 }
                ?: item.firstOrNull { it >= currentDelay }
                    ?.let { item.indexOf(it) }
                        ?: item.indexOf(item.last())
        }
        strategy = item
        } finally {
            lock.unlock()
        }
    }

    override fun reset() {
        lock.lock()
        index = 0
        lock.unlock()
    }
}
