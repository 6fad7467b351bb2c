/*
 * Routes a source flow's values through a collector picked by kind: 0 uses MappingFlowCollector,
 * and any other value uses SessionStateMapper.
 */
package spent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.stability.SessionStateMapper

class FlowAdapter(
    private val source: Flow<Any?>,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> source.collect(MappingFlowCollector(collector))
            else -> source.collect(SessionStateMapper(collector))
        }
    }
}
