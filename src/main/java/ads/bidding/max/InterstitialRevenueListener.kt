/*
 * Forwards MAX revenue-paid events for one interstitial load to the bidding ad type as ad info.
 * The info carries the load's start time, floor data and ad unit, plus the ad's source bundle as
 * extras. Unlike the load listener, it passes -1L as the current time and null as the second
 * argument.
 */
package ads.bidding.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import ads.maxmapping.IBiddingAdType
import ads.maxmapping.MaxAdInfo
import ads.maxmapping.toAdSourceBundle
import app.floor.CustomFloorData
import app.ads.model2.AdId
import com.lorrafen.ads.AdType

internal class InterstitialRevenueListener(
    private val owner: IBiddingAdType,
    private val attemptContext: AdId,
    private val startTime: Long,
    private val adSpec: CustomFloorData,
    private val adUnitId: String?
) : MaxAdRevenueListener {

    override fun onAdRevenuePaid(ad: MaxAd) {
        owner.onRevenuePaid(
            MaxAdInfo.create(
                ad = ad,
                type = AdType.INTERSTITIAL,
                adId = attemptContext,
                timestamp = startTime,
                currentTime = -1L,
                customFloor = adSpec,
                floorAdUnitId = adUnitId,
                extras = ad.toAdSourceBundle()
            ),
            null
        )
    }
}
