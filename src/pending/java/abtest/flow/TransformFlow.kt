/*
 * Chooses how to transform its source by mode: 0 maps each value to its "ab_waterfall" entry
 * through MapCollector, while any other mode requires the source to be an ActivityFlowDispatcher
 * and collects it through SetMapCollector.
 */
package abtest.flow

import app.billing2.SetMapCollector
import com.lorrafen.ads.ActivityFlowDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformFlow(
    private val source: Flow<Any?>,
    private val mode: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                source.collect(
                    MapCollector<Any?>(
                        collector
                    )
                )
            }
            else -> {
                (source as ActivityFlowDispatcher).collect(
                    SetMapCollector(collector)
                )
            }
        }
    }
}
