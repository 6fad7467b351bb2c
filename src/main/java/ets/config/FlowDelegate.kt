package ets.config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper whose collecting behaviour is selected by [mode]:
 * 0 maps an [EtsConfigFlow] to its enabled flag, any other value filters [source].
 */
internal class FlowDelegate(
    private val source: Flow<*>,
    private val mode: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // The cast is unchecked: in mode 0 source must be an EtsConfigFlow, or collecting
            // throws ClassCastException.
            0 -> (source as EtsConfigFlow).collect(ConfigEnabledFlow(collector))
            else -> source.collect(app.analytics.batch.FilteringCollector(collector))
        }
    }
}
