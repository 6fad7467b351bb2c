package ads.rewarded.dalvavel

import ads.bid.BaseDalvaVelAdapter
import ads.pricing.PriceLookup
import app.modules.AdModuleDependencies
import app.rewarded2.RewardedAdapter
import com.lorrafen.ads.AdType

/**
 * Fixes the ad type to REWARDED. Subclasses supply only the provider and dependencies.
 */
internal abstract class RewardedDalvaVelProviderBase<AdUnitT: Any, ProviderT : PriceLookup<AdUnitT>>(
    provider: ProviderT,
    calendar: AdModuleDependencies
) : BaseDalvaVelAdapter<RewardedDalvaVelParams, RewardedAdapter, AdUnitT, ProviderT>(
    AdType.REWARDED,
    provider,
    calendar
)
