/*
 * Turns a raw LanviTecConfigDto into a LanviTecConfig and passes it on to another collector, so it
 * works as a mapping stage when a flow is collected. For each placement, the enabled flag and the
 * campaign list are read null-safely, and the campaigns are filtered through that placement's
 * selector on the mapper. The rewarded and interstitial placements also take a selection mode from
 * the filtered list. The cache thresholds get defaults and enabled flags, and then the assembled
 * config is emitted downstream.
 */
package lanvitec.config

import ads.placement.LanviTecConfig
import ads.placement.InterstitialPlacementConfig
import ads.placement.MainPlacementConfig
import ads.placement.RewardedPlacementConfig
import app.cache.CacheConfig
import app.campaign.CampaignSelector
import app.state2.FlaggedValue
import lanvitec.mapper.PromoCampaignMapper
import bratazo.LanviTecConfigDto
import kotlinx.coroutines.flow.FlowCollector

/**
 * Component for mapping dto entity to [LanviTecConfig].
 *
 * @param collector Collector that accepts [LanviTecConfig] instances.
 * @param mapper Mapper for `PromoCampaign` objects.
 */
class ConfigDtoMapper(
    private val collector: FlowCollector<LanviTecConfig>,
    private val mapper: PromoCampaignMapper
) : FlowCollector<LanviTecConfigDto> {

    override suspend fun emit(value: LanviTecConfigDto) {
        // A missing main section, or any enabled value other than 1, leaves the placement
        // disabled. In that case filterEligible receives null.
        val main = MainPlacementConfig(
            isEnabled = value.mainConfig?.enabled == 1,
            campaigns = mapper.mainSelector.filterEligible(value.mainConfig?.campaigns)
        )

        // The selection mode is computed from the filtered list, so it reflects only eligible
        // campaigns.
        val rewarded = value.rewardedConfig.let { rewardedConfig ->
            val campaigns = mapper.rewardedSelector.filterEligible(rewardedConfig?.campaigns)

            RewardedPlacementConfig(
                isEnabled = rewardedConfig?.enabled == 1,
                selectionMode = CampaignSelector.selectionMode(campaigns),
                campaigns = campaigns
            )
        }

        val interstitial = value.interstitialConfig.let { interstitialConfig ->
            val campaigns = mapper.interstitialSelector.filterEligible(interstitialConfig?.campaigns)

            InterstitialPlacementConfig(
                isEnabled = interstitialConfig?.enabled == 1,
                selectionMode = CampaignSelector.selectionMode(campaigns),
                campaigns = campaigns
            )
        }

        // A missing analytics threshold defaults to 5, which counts as enabled. For example, a
        // null value gives FlaggedValue(true, 5).
        val cacheAnalyticsThreshold = value.cacheErrorAnalyticsThreshold ?: 5
        // A missing skip threshold defaults to 0, so skipping stays off unless the DTO sets a
        // positive value. A negative value is kept but flagged disabled.
        val cacheSkipThreshold = value.cacheErrorSkipThreshold ?: 0

        val cache = CacheConfig(
            analyticsThreshold = FlaggedValue(
                isEnabled = cacheAnalyticsThreshold > 0,
                value = cacheAnalyticsThreshold
            ),
            skipThreshold = FlaggedValue(
                isEnabled = cacheSkipThreshold > 0,
                value = cacheSkipThreshold
            )
        )

        // Suspends until the downstream collector has handled the config.
        collector.emit(
            LanviTecConfig(
                mainConfig = main,
                rewardedConfig = rewarded,
                interstitialConfig = interstitial,
                cacheConfig = cache
            )
        )
    }

}
