/*
 * For each upstream value, logs that a session started and then emits the first
 * network-availability value from the connection manager. Emission suspends until that flow
 * yields.
 */
package analytics.csv

import analytics.module.AnalyticsLogger
import app.network.ConnectionManager
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class SessionStartedCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val provider: ConnectionManager
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val log = AnalyticsLogger.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[EventInfoConfig] Session started")
        }
        // first() throws NoSuchElementException if the flow completes without a value.
        provider.observeNetworkAvailable().first().let {
            downstream.emit(it)
        }
    }
}
