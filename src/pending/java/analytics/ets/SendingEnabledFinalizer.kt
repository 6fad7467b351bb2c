/*
 * Re-enables sending when the flow completes, whether or not it ended with an error; the collector
 * and error are ignored.
 */
package analytics.ets

import kotlinx.coroutines.flow.FlowCollector

internal class SendingEnabledFinalizer(
    private val repository: EventSender
) {
    suspend fun invoke(collector: FlowCollector<*>, error: Throwable?) {
        repository.logger.delegate.fine { "sendingEnabled = true (final state)" }
        repository.sendingEnabled.set(true)
    }
}
