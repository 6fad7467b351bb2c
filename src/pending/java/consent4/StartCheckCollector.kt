/*
 * On each start-check tick where consent is already completed or the agate blocks, handles a hot
 * start: it notifies the agate, signals a hot launch, runs the result job inside the launch
 * window, and posts a freshly resolved consent result. The resolved result is then always
 * forwarded downstream.
 */
package consent4

import app.coroutine.AppScopes
import app.stopapp.AgateEvent
import consent3.ConsentModule
import java.util.logging.Level
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StartCheckCollector(
    val upstream: FlowCollector<CampaignEvent>,
    val manager: ConsentManagerImpl,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val consentCompleted = manager.isConsentCompleted()
        if (consentCompleted || manager.isBlockedByAgate()) {
            val log = ConsentModule.instance
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(
                    level,
                    "[ConsentManager][start_check][HOT] check if need to show consent or block on hot start"
                )
            }
            manager.agate.onEvent(AgateEvent.OnSessionStart(fromResume = true))
            manager.mutex.send(LaunchWindowFeature.LaunchEvent.HotLaunch)
            val mutex = manager.mutex
            val job = ApplyResultJob(manager)
            // coroutineScope suspends until the job finishes inside the launch window;
            // HandleLaunchResult then runs detached on the default scope, without being awaited.
            val result = coroutineScope(InsideLaunchWindowContinuation(job, mutex, null))
            AppScopes.defaultScope.launch(block = HandleLaunchResult(manager, result))
            val value = manager.resolveConsentResult()
            manager.consentResult.post(value)
        }
        // Resolved again here, so the result reflects any state the hot-start steps changed.
        upstream.emit(manager.resolveConsentResult())
    }
}
