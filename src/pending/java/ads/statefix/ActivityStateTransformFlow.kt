/*
 * Routes collection through one of two collectors chosen by mode: 0 maps each activity to a state
 * code, and any other value uses SessionMapCollector.
 */
package ads.statefix

import android.app.Activity
import bx.b2_2
import bx.f1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import revenue.SessionMapCollector

/**
 * Collects the upstream through the collector chosen by [mode].
 */
class ActivityStateTransformFlow(
    private val upstream: Flow<Any?>,
    private val mode: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // In mode 0, ActivityStateMapFlow emits 2 for an ad activity and 3 otherwise.
            0 -> {
                (upstream as f1_2<Any>).collect(ActivityStateMapFlow(collector))
            }
            else -> {
                (upstream as b2_2<Activity>).collect(SessionMapCollector(collector))
            }
        }
    }
}
