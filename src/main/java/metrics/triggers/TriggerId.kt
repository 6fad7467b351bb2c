/*
 * Names every fixed trigger plus open-ended product triggers, each carrying a name and up to three
 * nullable metric keys: allMetric, metric and metricNs.
 */
package metrics.triggers

sealed class TriggerId(
  open val name: String,
  val allMetric: String?,
  val metric: String?,
  val metricNs: String?,
) {
  /**
   * A product trigger uses its id as both name and allMetric, with no metric or metricNs key.
   */
  data class ProductTriggerId(val id: String) : TriggerId(id, id, null, null) {

    override val name: String
      get() = id
  }

  data object Session : TriggerId("session", "m_eng_s", null, null)
  data object Source : TriggerId("source", "m_eng_source", null, null)
  data object Day : TriggerId("day", "m_day_n", null, null)

  data object InterImpression : TriggerId("int_imp", "m_int_imp_all", "m_int_imp", "m_int_imp_ns")
  data object InterNoFill : TriggerId("int_nofill", "m_int_nofill_all", "m_int_nofill", "m_int_nofill_ns")
  /**
   * The last-revenue and CPM triggers pass null for allMetric, so only their metric and metricNs
   * keys are set.
   */
  data object InterRevenueLast : TriggerId("int_rev_last", null, "m_int_rev_l", "m_int_rev_l_ns")
  data object InterRevenueSum : TriggerId("int_rev_sum", "m_int_rev_all", "m_int_rev", "m_int_rev_ns")
  data object InterCpm : TriggerId("int_cpm", null, "m_int_cpm", "m_int_cpm_ns")
  data object RewardedImpression : TriggerId("rew_imp", "m_rew_imp_all", "m_rew_imp", "m_rew_imp_ns")
  data object BannerCpm : TriggerId("ban_cpm", null, "m_ban_cpm", "m_ban_cpm_ns")

  data object SessionNs : TriggerId("session_ns", "m_eng_ns", null, null)
}
