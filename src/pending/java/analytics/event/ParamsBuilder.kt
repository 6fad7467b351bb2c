package analytics.event

/**
 * T is the type each put call returns, allowing chained calls.
 */
internal interface ParamsBuilder<out T> {

    fun builder(): T
}
