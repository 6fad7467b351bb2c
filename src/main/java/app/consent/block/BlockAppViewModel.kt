package app.consent.block

import agate.isBlocked
import app.base.BaseComponent
import app.stopapp.AgateScope
import app.stopapp.AgateStateHolder
import app.stopapp.StopAppAndClearDataAction
import kotlinx.coroutines.launch
import navigation.NavigatorViewModel
import ui.text.ResourceProvider

/**
 * ViewModel for [BlockAppFragment].
 */
class BlockAppViewModel(
    private val model: BaseComponent,
    private val billing: AgateStateHolder,
    private val manager: AgateScope,
    resourceProvider: ResourceProvider,
    private val stage: AGateConfig,
) : NavigatorViewModel<BaseComponent>(model) {

    override fun flushPending() {
        // Nothing to flush for this screen.
    }

    /**
     * If the current state is blocked and no job of [manager] is active,
     * launches a new one in the manager's scope.
     */
    fun requestConsent() {
        // Only AGATE does anything. As a statement this when needs no else branch, so any other
        // stage does nothing.
        when (stage) {
            AGateConfig.AGATE -> {
                if (!isBlocked(
                        billing.repository.stateFlow.value.status
                    )
                ) {
                    return
                }

                // A job still running means a wipe is in progress, so a second stop must not start
                // another.
                val job = manager.job
                if (job != null && job.isActive) {
                    return
                }

                // Launched in the manager's scope rather than this ViewModel's, so it outlives the
                // screen.
                manager.job = manager.scope.launch {
                    StopAppAndClearDataAction(manager) {
                        model.coreComponent.applyMinimum()
                    }.run()
                }
            }
        }
    }
}
