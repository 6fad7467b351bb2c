/*
 * Turns a config response, which may be null, into attribution settings. If the response or its
 * ads attribution section is missing, a fixed fallback is returned: disabled, the default
 * networks, a one-second timeout, no campaign or cost, and no exclusions. Otherwise, network names
 * and exclusions are lowercased, so later comparisons need not care about case. The timeout's
 * seconds value passes through selectInRange before it becomes a Duration. Campaign and cost are
 * copied through as they are.
 */
package app.attribution.config

import ads.networks.config.AdAttributionConfigDto
import ads.networks.config.ConfigDto
import app.config.ResponseMapper
import valueutil.integerToBooleanOr
import valueutil.selectInRange
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class AdAttributionConfigMapper : ResponseMapper<AdAttributionConfig> {

    override fun map(
        value: ConfigDto?
    ): AdAttributionConfig = value.toAttributionConfig()

    companion object {
        private fun ConfigDto?.toAttributionConfig(): AdAttributionConfigImpl {
            val defaults: List<String> = DefaultAttributionNetworks.defaultNetworks
            val config: AdAttributionConfigDto? = this?.ads?.adAttribution
            if (config == null)  {
                return AdAttributionConfigImpl(
                    isEnabled = false,
                    byNetwork = defaults,
                    byCampaign = null,
                    byCostAmount = null,
                    attributionTimeout = 1.seconds,
                    byExclusions = emptySet(),
                )
            }
            val timeout: Duration = config.attributionTimeoutSeconds.selectInRange(1, false, 8, 1).seconds
            // Networks are chosen in this order: the explicit list, then the single network string
            // wrapped in a one-item list, then the defaults. For example, a null list with network
            // "AppLovin" gives ["applovin"].
            return AdAttributionConfigImpl(
                isEnabled = integerToBooleanOr(false, config.isEnabled),
                byNetwork = config.byNetworkList?.map(String::lowercase)
                    ?: config.byNetwork?.lowercase()?.let(::listOf)
                    ?: defaults,
                byCampaign = config.byCampaign,
                byCostAmount = config.byCostAmount,
                attributionTimeout = timeout,
                byExclusions = config.byExclusions?.map(String::lowercase)?.toSet()
                    ?: emptySet(),
            )
        }
    }
}
