/*
 * Applies a config update to the trigger manager: enabling starts the triggers, disabling stops
 * them and clears stored state. The compare-and-set on started makes repeated updates of the same
 * kind start or stop only once. triggersEnabled is written last, so the disable branch can still
 * read the previous value.
 */
package metrics.triggers

import java.util.logging.Level
import kotlin.jvm.internal.Ref
import app.prefs.edit
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import metrics.config.ConfigUpdate
import metrics.coroutines.MetricsScope
import metrics.log.MetricsLog

internal class ConfigUpdateListener(
    private val manager: ConfigTriggerManager
) {

    suspend operator fun invoke(config: ConfigUpdate) {

        manager.triggerState = config
        if (config.enabled) {
            // start
            if (manager.started.compareAndSet(false, true)) {
                if (MetricsLog.enabled) {
                    MetricsLog.logger.log(Level.CONFIG, "[ConfigTrigger] Start")
                }
                manager.startSessionNsId.run {
                    if (!this.exists()) {
                        // An id already stored is kept; only a missing one is filled from the
                        // current session.
                        this.set(manager.sessionTracker.getSession().id)
                    }
                }

                val triggersReset = Ref.BooleanRef()
                // The action sets triggersReset when any trigger committed a missing lifetime
                // value.
                manager.preferences.edit(ConfigResetAction(manager, triggersReset))

                if (triggersReset.element) {
                    if (MetricsLog.enabled) {
                        MetricsLog.logger.log(
                            Level.CONFIG,
                            "[ConfigTrigger] Some triggers lifetime values were reset. Enable StartSessionMode"
                        )
                    }
                    // distinctUntilChanged and drop(1) skip the current session id, so only a
                    // later new session resets the triggers.
                    manager.sessionTracker.getSessionFlow()
                        .map { it.id }
                        .distinctUntilChanged()
                        .drop(1)
                        .onEach(StartSessionModeDisabler(manager)::invoke)
                        .launchIn(manager.scope)
                    manager.enableStartValriVikMode()
                }

                // Every trigger is checked from now on, until triggers stop.
                manager.getTriggers().values.forEach { trigger ->
                    manager.watchTrigger(trigger)
                }
            }
        } else {
            if (MetricsLog.enabled) {
                MetricsLog.logger.log(Level.INFO, "[ConfigTrigger] Triggers disabled")
            }
            if (manager.started.compareAndSet(true, false)) {
                if (MetricsLog.enabled) {
                    MetricsLog.logger.log(Level.CONFIG, "[ConfigTrigger] Stop")
                }
                // Cancels the jobs launched in the manager scope; runCatching swallows any
                // failure.
                runCatching { manager.scope.coroutineContext.cancelChildren() }
            }
            // Read before the final set, so it holds the state from the previous update.
            val wasEnabled = manager.triggersEnabled.get()

            manager.metricsStore.clear()
            manager.preferences.clear()

            // Only a switch from enabled to disabled restarts product metric watching and a new
            // config load, launched on MetricsScope rather than the cancelled manager scope.
            if (wasEnabled) {
                manager.watchProductMetrics()
                MetricsScope.launch { ConfigTriggersStarter(manager)() }
            }
        }
        //update state as last, final step
        manager.triggersEnabled.set(config.enabled)
    }

}
