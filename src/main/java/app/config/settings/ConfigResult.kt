/*
 * Outcome of a config request: NoChange never reports a change, while Success carries the parsed
 * config and whether the stored text was replaced.
 */
package app.config.settings

import ads.networks.config.ConfigDto

sealed interface ConfigResult {
    val isChanged: Boolean
    object NoChange : ConfigResult {
        override val isChanged: Boolean
            get() = false
    }
    data class Success(override val isChanged: Boolean, val newConfig: ConfigDto) : ConfigResult
}
