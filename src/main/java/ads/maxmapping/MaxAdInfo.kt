package ads.maxmapping

import android.os.Bundle
import app.ads.model2.AdData2
import app.ads.model2.AdId
import app.floor.CustomFloorData
import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdType

/**
 * A loaded AppLovin MAX ad as the SDK's ad data: timestamp is the load start, ttl the load end,
 * revenue is the MAX revenue × 1000. adUnitId is the floor ad unit the ad was requested with.
 */
internal class MaxAdInfo(
    val adType: AdType,
    val adId: AdId,
    revenue: Double,
    timestamp: Long,
    loadedAt: Long,
    ad: MaxAd,
    val customFloor: CustomFloorData,
    val adUnitId: String?,
    extras: Bundle,
) : AdData2(
    adType, adId, revenue, timestamp, loadedAt,
    AdNetworkMapper.fromMaxName(ad.networkName), ad.networkPlacement, ad.creativeId, ad.adUnitId,
    extras = extras
) {

    companion object {
        fun create(
            ad: MaxAd,
            type: AdType,
            adId: AdId,
            timestamp: Long,
            currentTime: Long,
            customFloor: CustomFloorData,
            floorAdUnitId: String?,
            extras: Bundle?,
        ): MaxAdInfo = MaxAdInfo(
            type, adId, ad.revenue * 1000.0, timestamp, currentTime, ad, customFloor, floorAdUnitId,
            extras ?: Bundle()
        )
    }
}
