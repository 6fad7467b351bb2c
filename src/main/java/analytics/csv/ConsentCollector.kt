/*
 * Between session start and config id, holds each upstream value until the owner's consent source
 * completes, then emits Unit. The Boolean it receives is never inspected.
 */
package analytics.csv

import analytics.module.AnalyticsLogger
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await

internal class ConsentCollector(
    private val downstream: FlowCollector<Unit>,
    private val owner: EventInfoHelper
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val log = AnalyticsLogger.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[EventInfoConfig] Wait fot consent")
        }

        // Suspends until the Rx source signals; an error from it is thrown out of emit.
        owner.timeProvider.isConsentDataCollectedFlow.await()

        downstream.emit(Unit)
    }
}
