/*
 * Passes a count downstream only when it reaches the controller's batch threshold, and drops lower
 * counts silently.
 */
package app.analytics.batch

import kotlinx.coroutines.flow.FlowCollector

class EventsCountLimitFilter(
    val downstream: FlowCollector<Long>,
    val controller: BatchSendController,
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        val store = controller.config.configStore
        // The config is read again on every emit, so a changed threshold applies to the next
        // count. A count equal to the threshold passes: 10 with a threshold of 10 is emitted.
        val config = store.configProvider()
        if (value >= config.batchThresholdCount) {
            downstream.emit(value)
        }
    }
}
