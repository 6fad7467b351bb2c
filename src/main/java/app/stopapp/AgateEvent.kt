/*
 * Closed set of events Agate reacts to: timeout cancellation, session start, state refresh and
 * config update.
 */
package app.stopapp

import agate.AGateConfig

sealed class AgateEvent {
    data object CancelByTimeout : AgateEvent()
    data class OnSessionStart(val isHotSession: Boolean) : AgateEvent()
    data class RefreshState(val withLastSuccess: Boolean = false) : AgateEvent()
    data class UpdateConfig(val config: AGateConfig) : AgateEvent()
}
