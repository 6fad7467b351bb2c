/*
 * Starts or stops event registration as the running flag changes. True launches collection of the
 * pool, saves each event and reports true to the state listener; false calls stop on the
 * controller.
 */
package app.analytics.batch

import coroutines.CoroutineScopes
import java.util.logging.Level
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RegisterStartHandler(val controller: RegisterEventControllerImpl) {

    suspend operator fun invoke(isRunning: Boolean) {
        val logger = controller.logger
        if (isRunning) {
            if (logger.isEnabled) {
                logger.delegate.log(Level.INFO, "[REG] Start registering events")
            }
            // An active job means collection is already running. Returning here avoids a second
            // collector that would save each event twice, and it also skips the listener call.
            if (controller.job?.isActive == true) {
                if (logger.isEnabled) {
                    logger.delegate.log(Level.INFO, "[REG] Already started, skip.")
                }
                return
            }
            // A missing, finished or cancelled job is replaced with a new one on the main scope.
            controller.job =
                controller.pool
                    .onEach(controller::saveEvent)
                    .launchIn(CoroutineScopes.mainScope)
            controller.stateListener(true)
        } else {
            controller.stop()
        }
    }
}
