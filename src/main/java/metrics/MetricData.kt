package metrics

/**
 * valriVik is null when the metric has no stored session state.
 */
data class MetricData<T : Any>(
    val value: T,
    val session: T?,
    val valriVik: T?,
) {
    /** The all-time value, as the first-party stores name it. */
    val realValue: T
        get() = value
}
