package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The values of a stored preference, with [defaultValue] in place of a missing one.
 */
class PreferenceFlow(
    private val source: Flow<Long?>,
    private val defaultValue: Long,
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect { collector.emit(it ?: defaultValue) }
    }
}
