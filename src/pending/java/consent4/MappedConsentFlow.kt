/*
 * Picks an Int filter by kind at collect time: kind 0 keeps only 101, and any other kind casts the
 * source to f1_2 and wraps the collector in MapCollector.
 */
package consent4

import bx.Flow
import bx.FlowCollector
import bx.f1_2
import app.consent.sync.MapCollector

class MappedConsentFlow(
    private val source: Flow<Int>,
    private val kind: Int,
) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        when (kind) {
            0 -> source.collect(ConsentFilterCollector(upstream = collector))
            else -> (source as f1_2<Int>).collect(MapCollector(upstream = collector))
        }
    }
}
