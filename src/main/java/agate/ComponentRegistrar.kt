package agate

import agate.AGateConfig.AGateRuleBehavior
import app.stopapp.AgateEvent
import app.stopapp.AgatePreferences
import app.stopapp.AgateStateHolder
import app.stopapp.AgateStateLogger
import consent3.ConsentModule
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import app.coroutine.AppScopes

/**
 * The age gate ("agate") component of the consent module: keeps the gate's state from the stored
 * rule and from the configs the applies response serves, and takes the gate's events.
 *
 * The gate is on while a served rule is stored ([AGateRuleBehavior.AGateDefaultRule]).
 */
open class ComponentRegistrar(private val preferences: AgatePreferences) : AgateStateHolder {

    private val state = MutableStateFlow(stateOf(preferences.status, null))

    /** Requests of the gate are allowed (see ConsentManagerImpl.setCheckEnabled). */
    @Volatile
    var requestsEnabled: Boolean = true

    /** The config in force. */
    val config: StateFlow<AGateConfig> =
        state.map { it.config }.stateIn(AppScopes.defaultScope, SharingStarted.Eagerly, state.value.config)

    override fun getStateFlow(): StateFlow<AGateState> = state.asStateFlow()

    fun setEnabled(enabled: Boolean) {
        requestsEnabled = enabled
    }

    /**
     * Handles one gate event. A served config is stored and takes effect at once; a refresh
     * re-reads the stored rule (the age signals source is not part of this module).
     */
    fun dispatch(event: AgateEvent) {
        when (event) {
            is AgateEvent.UpdateConfig -> {
                val served = event.config
                preferences.saveStatus(
                    if (served.enabled) served.behavior else AGateRuleBehavior.AGateFallbackRule(null)
                )
                preferences.saveRange(served.range)
                state.value = stateOf(preferences.status, served.range)
            }

            is AgateEvent.RefreshState -> {
                state.value = stateOf(preferences.status, state.value.config.range)
            }

            is AgateEvent.OnSessionStart, AgateEvent.CancelByTimeout -> Unit
        }
        if (ConsentModule.instance.isEnabled) {
            ConsentModule.instance.logger.log(Level.FINE, "[Agate] event $event")
        }
        AgateStateLogger(state.value).log()
    }

    private fun stateOf(status: AGateRuleBehavior, range: String?): AGateState {
        val enabled = status is AGateRuleBehavior.AGateDefaultRule
        return AGateState(enabled, AGateConfig(enabled, status, range))
    }
}
