/*
 * Logs each new batch size at CONFIG level through the controller's logger, and only when that
 * logger is enabled; it changes nothing else.
 */
package app.analytics.batch

import java.util.logging.Level

class ObserveEventsCountLimitLambda(private val controller: BatchSendEventControllerImpl) : suspend (Long) -> Unit {
    override suspend operator fun invoke(size: Long) {
        if (controller.logger.enabled) {
            controller.logger.delegate.log(Level.CONFIG, "[BATCH] size changed, new value $size")
        }
    }
}
