/*
 * Handles a failed age signals request. It marks the manager's request state completed with no
 * result and logs the failure. If the manager still has a current action, it reports an anonymous
 * issue code built from the exception, paired with the action taken from the current state.
 */
package app.stopapp

import agate.actionOf
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.agesignals.AgeSignalsException
import consent.analytics.AnonIssueCode
import consent3.ConsentModule
import java.util.logging.Level
import kotlinx.coroutines.flow.update

/**
 * Handler for a failed age signals refresh request.
 */
class AgeSignalsFailureListener(private val manager: AgateManagerImpl) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        // Completion is recorded before the early return below, so the request counts as completed
        // even when no issue is reported.
        manager.requestState.update {
            AgateManagerImpl.State(null, AgateManagerImpl.Status.COMPLETED)
        }

        val logger = ConsentModule.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(
                Level.WARNING,
                "[Agate] refresh state failed, apply default action(${manager.config.defaultAction})",
                exception
            )
        }

        if (manager.currentAction() == null) {
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.WARNING, "[Agate] refresh already completed, skip.")
            }
            return
        }

        val numericErrorCode: Int? = (exception as? AgeSignalsException)?.errorCode
        manager.anonLogger.logEvent(
            when (numericErrorCode) {
                // Example: a non-AgeSignalsException gives NumericCode(0), error code -1 gives
                // Code003, and error code -2 gives NumericCode(-2).
                null -> AnonIssueCode.NumericCode(0)
                -1 -> AnonIssueCode.Code003
                else -> AnonIssueCode.NumericCode(numericErrorCode)
            },
            manager.currentState().actionOf()
        )
    }
}
