/*
 * Data-class holder of attribution settings. Campaign, cost and exclusions are kept in private
 * constructor fields, and the interface getters return them unchanged.
 */
package app.attribution.config

import kotlin.time.Duration

data class AdAttributionConfigImpl(
    override val isEnabled: Boolean,
    override val byNetwork: List<String>,
    private val byCampaign: String?,
    private val byCostAmount: Double?,
    override val attributionTimeout: Duration,
    private val byExclusions: Set<String>
) : AdAttributionConfig {


    override val exclusions: Set<String> get() = byExclusions
    override val campaign: String?  get() = byCampaign
    override val costAmount: Double? get() = byCostAmount
}
