package metrics

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Sealed, so implementations must live in this module and package.
 */
internal sealed interface Metric<T : Any> {
    val id: EventId
    val stateFlow: MutableStateFlow<MetricData<T>>
    val metricData: MetricData<T>
}
