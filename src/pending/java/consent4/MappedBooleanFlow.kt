/*
 * Picks a Boolean filter by kind at collect time, so one class serves two filtering behaviours.
 */
package consent4

import bx.Flow
import bx.FlowCollector
import bx.i1_2
import session.StateFilterCollector

class MappedBooleanFlow(
    private val source: Flow<Boolean>,
    private val kind: Int,
) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        when (kind) {
            // Kind 0 needs the source to be an i1_2, or the cast throws; only true values pass.
            0 -> (source as i1_2<Boolean>).collect(BooleanFilterCollector(upstream = collector))
            else -> source.collect(StateFilterCollector(upstream = collector))
        }
    }
}
