/*
 * Retries the region lookup on each connectivity emission when it has not yet succeeded, runs the
 * start check only on a server-sourced result, and passes on whether it did.
 */
package consent4

import app.rx.awaitResult
import consent2.ConsentRequestResult
import consent2.ConsentSource
import consent3.ConsentModule
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

class ConnectionRestoredCollector(
    val upstream: FlowCollector<Boolean>,
    val manager: ConsentManagerImpl,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        var checkStarted = false
        // The incoming value is not read; only the state of the region request decides whether any
        // work is done.
        val regionKnown = manager.regionProvider.appliesFlow.value is ConsentRequestResult.RequestSuccessful
        if (!regionKnown) {
            val log = ConsentModule.instance
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "[ConsentManager] Internet connection restored. Check if need to block")
            }
            val applies = manager.regionProvider.observeApplies()
            val result = applies.awaitResult()
            // A failed lookup, or one not answered by SERVER, leaves checkStarted false.
            if (!result.isFailure && manager.regionProvider.source == ConsentSource.SERVER) {
                manager.runStartCheck(result, false)
                checkStarted = true
            }
        }
        // Emits on every call, so downstream also sees false when the region was already known.
        upstream.emit(checkStarted)
    }
}
