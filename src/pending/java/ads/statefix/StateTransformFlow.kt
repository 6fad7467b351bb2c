/*
 * Routes collection by mode: 0 passes pairs through StateMapFlow so only their second values reach
 * the collector, and any other value uses ImpressionMapCollector.
 */
package ads.statefix

import android.app.Activity
import bx.b2_2
import bx.d1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import revenue.ImpressionMapCollector

/**
 * Collects the upstream through the collector chosen by [mode].
 */
class StateTransformFlow(
    private val upstream: Flow<Any?>,
    private val mode: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // The upstream must be a d1_2 here, or the cast throws.
            0 -> {
                (upstream as d1_2<Pair<Int, Any?>>).collect(StateMapFlow(collector))
            }
            else -> {
                (upstream as b2_2<Activity>).collect(ImpressionMapCollector(collector))
            }
        }
    }
}
