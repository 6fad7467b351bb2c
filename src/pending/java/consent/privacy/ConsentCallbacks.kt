/*
 * Runs one of three consent callbacks chosen by mode, casting target and value to the types that
 * mode expects, so a mismatched type throws ClassCastException. Every mode returns Unit, and a
 * mode other than 0, 1 or 2 does nothing.
 */
package consent.privacy

import identification2.BaseLimitedAccessId
import identification3.IdentificationLogger
import consent.lat.LatProvider
import consent.lat.LatRefreshEmitJob
import java.util.logging.Level
import consent3.ConsentModule
import kotlinx.coroutines.launch

/**
 * Callback whose behaviour is selected by [mode]; [target] is the object the selected callback works on.
 */
internal class ConsentCallbacks(
    private val target: Any,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> (target as EPrivacyConsentManager).applyEasyAcceptedState()
            1 -> {
                // value must be a Long; the delay is only logged here.
                val retryDelay = value as Long
                val logger = IdentificationLogger.logger
                if (logger.enabled) {
                    logger.delegate.log(
                        Level.CONFIG,
                        (target as BaseLimitedAccessId).name + " will retry in " + retryDelay + "(s)"
                    )
                }
            }
            2 -> {
                val error = value as Throwable
                val logger = ConsentModule.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.WARNING, "[LatProvider] Error on LAT refresh: " + error.message)
                }
                // After a refresh error, an emit job is launched with a null result. isRefreshing
                // is cleared right after the launch, not when the job completes.
                val latProvider = target as LatProvider
                app.coroutine.CoroutineScopes.scope.launch(block = LatRefreshEmitJob(latProvider, null))
                latProvider.isRefreshing.set(false)
            }
        }
        return Unit
    }
}
