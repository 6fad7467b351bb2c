package ads.max.rewarded

import ads.maxmapping.DensityResource
import ads.maxmapping.MaxAdInfo
import ads.maxmapping.toAdSourceBundle
import app.ads.model2.AdId
import app.floor.CustomFloorData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdType

/**
 * Reports a paid MAX rewarded impression through the MAX network's revenue report, from the
 * request's start and floor, as the interstitial's revenue listener does.
 */
internal class RewardedRevenueListener(
    private val network: DensityResource,
    private val adId: AdId,
    private val startTime: Long,
    private val floorData: CustomFloorData,
    private val adUnitId: String?,
) : MaxAdRevenueListener {

    /** The listener of the main loader's ad. */
    constructor(loader: MaxRewardedLoader, adId: AdId, startTime: Long, floorData: CustomFloorData, adUnitId: String?) :
        this(loader.maxWrapper, adId, startTime, floorData, adUnitId)

    override fun onAdRevenuePaid(ad: MaxAd) {
        network.onRevenuePaid(
            MaxAdInfo.create(ad, AdType.REWARDED, adId, startTime, -1L, floorData, adUnitId, ad.toAdSourceBundle()),
            null
        )
    }
}
