/*
 * Holds the values an Int trigger matched, one per scope, for the config update request.
 */
package metrics.triggers

internal data class IntTriggerResult(
    override val trigger: TriggerId,
    override val lifetime: Int?,
    override val session: Int? = null,
    override val valriVik: Int? = null,
) : TriggerValue<Int>() {

    /**
     * A null scope value stays null, so that metric is left out.
     */
    override fun asString(value: Int?): String? = value?.toString()
}
