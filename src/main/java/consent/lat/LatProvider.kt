/*
 * Tracks whether limited ad tracking is on, storing the value in a preference and publishing it as
 * a state flow. It refreshes once on creation, then whenever the application tracker reports state
 * 101. A refresh reads the advertising info, maps it to a Boolean and passes it to LatActions.
 */
package consent.lat

import app.coroutine.AppScopes
import app.lifecycle2.ApplicationStateSource
import consent3.ConsentModule
import identification.Identification
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import preferences2.Preference

class LatProvider internal constructor(
    applicationTracker: ApplicationStateSource,
    settings: LatSettings,
    private val consentManager: Identification
) {

    internal val refreshing: AtomicBoolean = AtomicBoolean(false)

    internal val enabledFlow: Preference<Boolean> = settings.latEnabled

    val enabledObservable = enabledFlow.observe().distinctUntilChanged()

    /**
     * Seeded lazily from the stored preference, flagged as the initial value.
     */
    internal val mutableState: MutableStateFlow<LatState> by lazy {
        MutableStateFlow(LatState(isEnable = isEnabled, isInitialValue = true))
    }

    val state: MutableStateFlow<LatState> = mutableState

    val isEnabled: Boolean
        get() = enabledFlow.get()

    init {
        AppScopes.defaultScope.launch {
            refresh()
            applicationTracker.observeState(false)
                .filter { (it as Number).toInt() == 101 }
                .collect {
                    refresh()
                }
        }
    }

    private fun refresh() {
        // compareAndSet lets only one refresh run at a time. LatActions clears the flag on
        // success, and the error callback clears it on failure.
        if (!this.refreshing.compareAndSet(false, true)) {
            val logger = ConsentModule.instance
            if (logger.isEnabled) {
                logger.logger.log(Level.FINE, "[LatProvider] Refresh already in progress, skipped")
            }
            return
        }
        val logger = ConsentModule.instance
        if (logger.isEnabled) {
            logger.logger.log(Level.FINE, "[LatProvider] refresh started")
        }
        rxSingle {
            consentManager.getAdInfoState()()
        }.map { LimitAdTrackingMapper()(it) }
            .subscribe(
                LatActions(this)::invoke,
                {
                    // On failure, the current value is emitted again so collectors still get a
                    // state.
                    AppScopes.defaultScope.launch {
                        LatRefreshEmitJob(this@LatProvider).run()
                    }
                    refreshing.set(false)
                }
            )
    }
}
