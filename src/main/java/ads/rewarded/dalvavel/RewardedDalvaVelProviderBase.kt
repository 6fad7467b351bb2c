package ads.rewarded.dalvavel

import ads.bid.BaseDalvaVelAdapter
import ads.bid.BidParams
import ads.bid.BidRequestResult
import adunit.AdUnitKey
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
) {
    /** Loads a rewarded ad for the price bucket [adUnit] (key and network ad unit) from [startTime]. */
    abstract suspend fun processRequest(
        adUnit: Pair<AdUnitKey, AdUnitT>?,
        params: BidParams,
        startTime: Long
    ): BidRequestResult<RewardedAdapter>

    final override suspend fun loadAd(
        bucket: Pair<AdUnitKey, AdUnitT>?,
        params: RewardedDalvaVelParams,
        startTime: Long
    ): BidRequestResult<RewardedAdapter> = processRequest(bucket, params, startTime)
}
