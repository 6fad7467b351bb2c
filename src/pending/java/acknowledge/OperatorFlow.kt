/*
 * Attaches a final stage to an upstream flow and picks that stage by kind. Kind zero treats the
 * upstream as the holder flow and acknowledges each purchase using the client source in arg. Any
 * other kind collects a d1_2 upstream through an event filter, with arg as its analytics
 * controller.
 */
package acknowledge

import app.analytics5.AnalyticsController
import app.analytics5.FilteredEventFlow
import bx.d1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OperatorFlow(
    private val upstream: Flow<*>,
    private val arg: Any?,
    private val kind: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {

        // Both upstream and arg must match the kind, or the casts throw ClassCastException.
        if (kind == 0) {
            (upstream as PurchaseMapFlow).collect(
                AcknowledgeFlow(
                    upstream = collector,
                    acknowledgeClientSource = arg as AcknowledgeClientSource
                )
            )
        } else {
            (upstream as d1_2).collect(
                FilteredEventFlow(
                    upstream = collector,
                    analyticsController = arg as AnalyticsController)
            )
        }
    }
}
