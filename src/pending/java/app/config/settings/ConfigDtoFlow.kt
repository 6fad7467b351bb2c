/*
 * Turns the filtered string stream into ConfigDto values: each collect feeds the source's strings
 * to a DeserializingCollector, which parses them via settings.scope and passes the results to the
 * caller.
 */
package app.config.settings

import ads.networks.config.ConfigDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigDtoFlow(
    private val source: FilteredStringFlow,
    private val settings: ConfigManager
) : Flow<ConfigDto> {
    override suspend fun collect(collector: FlowCollector<ConfigDto>) {
        source.collect(
            DeserializingCollector(
                collector,
                settings
            )
        )
    }
}
