package metrics

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A metric with its current data and a state flow of it.
 */
internal interface Metric<T : Any> {
    val id: EventId
    val stateFlow: MutableStateFlow<MetricData<T>>
    val metricData: MetricData<T>
}
