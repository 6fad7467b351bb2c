package ads.rewarded.dalvavel

import ads.bid.BaseDalvaVelAdapter
import ads.bid.BidParams
import ads.bid.BidRequestResult
import adunit.AdUnitKey
import price.Price
import bidresponse.BidResponse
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
    /**
     * Loads a rewarded ad for the price bucket [adUnit] (key and network ad unit) from [startTime].
     * A loader overrides this or [load], the same step in the form its network's loader takes.
     */
    open suspend fun processRequest(
        adUnit: Pair<AdUnitKey, AdUnitT>?,
        params: BidParams,
        startTime: Long
    ): BidRequestResult<RewardedAdapter> =
        load(adUnit?.let { (key, unit) -> Price(key.price) to unit }, params, startTime)

    /** [processRequest] with the bucket's key as a price. */
    open suspend fun load(
        key: Pair<Price, AdUnitT>?,
        provider: BidParams,
        startedAtMillis: Long
    ): BidRequestResult<RewardedAdapter> =
        loadAd(key?.let { (price, unit) -> BidResponse(AdUnitKey(price.price), unit) }, provider, startedAtMillis)
            ?: createFailure(key?.second?.toString().orEmpty(), "No rewarded ad.")

    /** [load] with the bucket as a bid response (the key and the network ad unit), as the Ad Manager loader takes it. */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loadAd(
        bidResponse: BidResponse?,
        params: BidParams,
        requestTime: Long
    ): BidRequestResult<RewardedAdapter>? =
        requestAd(bidResponse?.let { it.first to it.second as AdUnitT }, params, requestTime)

    /** [load] in the form the Pangle loader takes. */
    open suspend fun requestAd(
        response: Pair<AdUnitKey, AdUnitT>?,
        params: BidParams,
        requestTime: Long
    ): BidRequestResult<RewardedAdapter> =
        createFailure(response?.second?.toString().orEmpty(), "$adNetwork has no rewarded loader.")

    final override suspend fun loadAd(
        bucket: Pair<AdUnitKey, AdUnitT>?,
        params: RewardedDalvaVelParams,
        startTime: Long
    ): BidRequestResult<RewardedAdapter> = processRequest(bucket, params, startTime)
}
