/*
 * Holds the values a Double trigger matched, one per scope, for the config update request.
 */
package metrics.triggers

internal data class DoubleTriggerResult(
    override val trigger: TriggerId,
    override val lifetime: Double?,
    override val session: Double? = null,
    override val valriVik: Double? = null,
) : TriggerValue<Double>() {

    /**
     * A null scope value stays null, so that metric is left out of the request.
     */
    override fun asString(value: Double?): String? = value?.toString()
}
