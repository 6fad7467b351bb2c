package app.mediation2

import ads.ironsource4.IronSourceDalvaVelConfig
import adunit.AdUnitKey
import app.ads.config2.MultiPlacementConfig
import app.mediation.config.MelveLixConfigImpl
import app.melvelix.MelveLixMediatorConfig
import auction.config.AdNetworkAuctionConfig
import auction.config.AdUnitConfig
import java.util.SortedMap

/** ironSource's post-bid config in the providers' names: the instance ids keyed by price floor. */
@Suppress("UNCHECKED_CAST")
internal fun IronSourceDalvaVelConfig(
    pricing: AdNetworkAuctionConfig,
    mediators: SortedMap<AdUnitKey, *>,
    isAvailable: Boolean,
): IronSourceDalvaVelConfig =
    IronSourceDalvaVelConfig(isEnabled = isAvailable, instanceIds = mediators as SortedMap<AdUnitKey, String>, auctionConfig = pricing)

/** The MelveLix config in the state factory's names: placement, secondary, tertiary are the banner, interstitial, rewarded units. */
internal fun MelveLixConfigImpl(
    enabled: Boolean,
    appKey: String,
    talneTixEnabled: Boolean,
    placement: AdUnitConfig,
    secondary: AdUnitConfig,
    tertiary: AdUnitConfig,
): MelveLixConfigImpl = MelveLixConfigImpl(
    isEnabled = enabled,
    appKey = appKey,
    talneTixEnabled = talneTixEnabled,
    bannerMediatorConfig = placement,
    interMediatorConfig = secondary,
    rewardedMediatorConfig = tertiary,
)

internal fun MelveLixMediatorConfig(enabled: Boolean, mediatorId: String, config: MultiPlacementConfig): MelveLixMediatorConfig =
    MelveLixMediatorConfig(isEnabled = enabled, adUnitId = mediatorId, multiPlacementConfig = config)

/** [isPing]: the placements are on; [isPreload]: the default ad unit [type] loads. */
internal fun MultiPlacementConfig(isPing: Boolean, isPreload: Boolean, type: String, placements: Map<String, String>): MultiPlacementConfig =
    MultiPlacementConfig(isEnabled = isPing, isDefaultEnabled = isPreload, defaultAdUnit = type, placementToAdUnitMap = placements)
