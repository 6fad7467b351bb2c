package maxmapping

import ads.maxmapping.MaxAdInfo
import ads.maxmapping.MaxMappingUtils
import ads.maxmapping.MaxWaterfallMapper
import ads.maxmapping.setBidFloor
import app.ads.model2.AdId
import app.floor.CustomFloorData
import app.waterfall.WaterfallInfo
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdType
import cytatec.BidResult
import android.os.Bundle

// The MAX mapping (ads.maxmapping) under the names the MAX rewarded loaders call it by.

/** The MAX network as the rewarded bidding loaders name it. */
internal typealias MaxWrapper = ads.maxmapping.DensityResource

/** A loaded MAX ad as the ads' attempt data. */
internal object MaxAdData {
    /** [MaxAdInfo.create]; a request without a custom floor counts as [CustomFloorData.DISABLED]. */
    fun toAdAttemptData(
        ad: MaxAd,
        type: AdType,
        adId: AdId,
        startTime: Long,
        loadedAt: Long,
        floor: CustomFloorData?,
        floorAdUnitId: String?,
        extras: Bundle?,
    ): MaxAdInfo = MaxAdInfo.create(ad, type, adId, startTime, loadedAt, floor ?: CustomFloorData.DISABLED, floorAdUnitId, extras)
}

/** The custom floor of the request (USD CPM) on the rewarded ad; null sets none. */
internal fun setFloorPrice(ad: MaxRewardedAd, price: Double?) = setBidFloor(ad, price)

/** The Amazon bid as MAX's local extra. */
internal fun toLocalExtra(bid: BidResult): Pair<String, Any> = MaxMappingUtils.toLocalExtra(bid)

/** The MAX waterfall as the waterfall record the ad analytics report. */
internal fun toWaterfall(waterfall: MaxAdWaterfallInfo?, adId: AdId, type: AdType, floorAdUnitId: String?): WaterfallInfo? =
    MaxWaterfallMapper.map(waterfall, adId, type, floorAdUnitId)
