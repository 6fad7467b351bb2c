/*
 * Sets up immediate event sending when the object is built. It launches a cleanup of stored
 * immediate events on the main scope, and collects the config flow on the default scope through
 * ImmediateSendToggleHandler. Both start in the constructor and run independently, with no
 * ordering between them.
 */
package app.analytics.batch

import analytics.ets.EventSender
import androidx.annotation.WorkerThread
import coroutines.CoroutineScopes
import ets.config.EtsConfigFlow
import ets.config.FlowDelegate
import java.util.logging.Level
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger2
import kotlinx.coroutines.Job

class ImmediateEventController @WorkerThread constructor(
    config: EtsConfigFlow,
    val registerController: RegisterEventControllerImpl,
    val storage: EventSender,
    val logger: Logger2,
) {
    /**
     * Starts as null.
     */
    var job: Job? = null

    init {
        CoroutineScopes.mainScope.launch {
            cleanUpOnInit()
        }
        // distinctUntilChanged drops repeated config values, so the toggle handler runs only when
        // the value actually changes.
        FlowDelegate(config, 0)
            .distinctUntilChanged()
            .onEach(ImmediateSendToggleHandler(this))
            .launchIn(CoroutineScopes.defaultScope)
    }

    private suspend fun cleanUpOnInit() {
        // A cleanup failure is caught and logged at SEVERE instead of being rethrown, so it does
        // not propagate out of the launched coroutine.
        runCatching { storage.repository.cleanUp() }.onFailure {
            if (logger.isEnabled) {
                logger.delegate.log(Level.SEVERE, "[IMM] error on init, can't clean up immediate events")
            }
        }
    }
}
