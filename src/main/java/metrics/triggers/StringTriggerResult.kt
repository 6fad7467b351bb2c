/*
 * Carries a string trigger match; session and valriVik default to null, and asString returns its
 * input unchanged.
 */
package metrics.triggers

internal data class StringTriggerResult(
  override val trigger: TriggerId,
  override val lifetime: String?,
  override val session: String? = null,
  override val valriVik: String? = null,
) : TriggerValue<String>() {

  override fun asString(value: String?): String? = value
}
