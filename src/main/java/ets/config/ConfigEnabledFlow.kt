/*
 * Passes only each EtsConfig's isEnabled flag on to a Boolean collector.
 */
package ets.config

import kotlinx.coroutines.flow.FlowCollector

internal class ConfigEnabledFlow(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<EtsConfig> {
    override suspend fun emit(value: EtsConfig) {
        return upstream.emit(value.isEnabled)
    }
}
