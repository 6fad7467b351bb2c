/*
 * Sends one stored immediate event for each id it collects, logs the outcome according to its
 * SendResult, and then emits Unit downstream whatever happened. A thrown error is logged at SEVERE
 * with its id and treated as ERROR_UNKNOWN, so the flow keeps going and downstream gets a signal
 * for every id.
 */
package app.analytics.batch

import analytics.ets.SendResult
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

class ImmediateSendCollector(
    val downstream: FlowCollector<Unit>,
    val controller: ImmediateEventController,
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        val logger = controller.logger
        // The result of triggerImmediateSend, or ERROR_UNKNOWN when the call throws.
        val connectionState =
            try {
                controller.storage.triggerImmediateSend(value)
            } catch (e: Throwable) {
                if (logger.isEnabled) {
                    logger.delegate.log(Level.SEVERE, "[IMM] Error on send immediate event, id: $value", e)
                }
                SendResult.ERROR_UNKNOWN
            }
        when (connectionState) {
            SendResult.ERROR_NO_ADJUST_ID -> {
                if (logger.isEnabled) {
                    logger.delegate.log(Level.INFO, "[IMM] Immediate event send skipped, no Adjust ID, id: $value")
                }
            }
            SendResult.ERROR_NO_CONNECTION -> {
                if (logger.isEnabled) {
                    logger.delegate.log(Level.INFO, "[IMM] Immediate event send skipped, no connection, id: $value")
                }
            }
            SendResult.ERROR_SERVER_UNAVAILABLE -> {
                if (logger.isEnabled) {
                    logger.delegate.log(
                        Level.INFO,
                        "[IMM] Immediate event send skipped, server not available, $value",
                    )
                }
            }
            // Reject, unknown and too-many-requests results are not logged here. An exception that
            // led to ERROR_UNKNOWN was already logged above.
            SendResult.ERROR_SERVER_REJECT,
            SendResult.ERROR_UNKNOWN,
            SendResult.ERROR_TOO_MANY_REQUESTS,
            -> Unit
            SendResult.SUCCESS -> {
                if (logger.isEnabled) {
                    logger.delegate.log(Level.INFO, "[IMM] Immediate event sent successfully, id: $value")
                }
            }
        }
        // Runs after every result, success or failure, so downstream receives exactly one Unit per
        // collected id.
        downstream.emit(Unit)
    }
}
