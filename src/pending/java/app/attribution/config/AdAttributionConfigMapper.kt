package app.attribution.config

import ads.networks.config.AdAttributionConfigData
import ads.networks.config.FileCache
import app.config.ResponseMapper
import app.config.util.integerToBooleanOr
import app.config.util.selectInRange
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class AdAttributionConfigMapper : ResponseMapper<FileCache?, AdAttributionConfig?> {

    override fun map(
        value: FileCache?
    ): AdAttributionConfig = value.toAttributionConfig()

    companion object {
        private fun FileCache?.toAttributionConfig(): AdAttributionConfigImpl {
            val defaults: List<String> = DefaultAttributionNetworks.defaultNetworks
            val config: AdAttributionConfigData? = this?.adsConfig?.adAttribution
            // With no attribution block, attribution is off, uses the default networks and a
            // one-second timeout.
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
            // The timeout is chosen by selectInRange from the configured seconds, then converted
            // to a Duration.
            val timeout: Duration = selectInRange(config.timeoutSeconds, 1, false, 8, 1, 10).seconds
            return AdAttributionConfigImpl(
                isEnabled = integerToBooleanOr(false, config.enabled),
                byNetwork = config.networkList?.map(String::lowercase)
                    ?: config.network?.lowercase()?.let(::listOf)
                    ?: defaults,
                byCampaign = config.campaign,
                byCostAmount = config.costAmount,
                attributionTimeout = timeout,
                byExclusions = config.exclusions?.map(String::lowercase)?.toSet()
                    ?: emptySet(),
            )
        }
    }
}
