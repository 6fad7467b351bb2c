/*
 * Forwards MAX paid-revenue events for a banner to `densityResource.trackRevenue`, tagged with the
 * request's banner position. The impression data uses the same ad unit, start time, placement and
 * id as the matching load callback.
 */
package ads.mediator.banner

import ads.maxmapping.trackRevenue
import app.ads.model2.AdId
import ads.maxmapping.MaxImpressionData
import ads.banner.BannerMediatorParams
import ads.placement.AdPlacement
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import app.ads.model.AdType

internal class BannerRevenueListener(
    val loader: BaseBiddingBannerMaxMediatorLoader,
    val adUnit: AdId,
    val startTime: Long,
    val placement: AdPlacement,
    val adUnitId: String,
    val request: BannerMediatorParams
) : MaxAdRevenueListener{
    override fun onAdRevenuePaid(ad: MaxAd) {
        loader.densityResource.trackRevenue(
            MaxImpressionData.create(
                ad,
                AdType.BANNER,
                adUnit,
                startTime,
                -1L,
                placement,
                adUnitId,
                null
            ),
            request.bannerPosition
        )
    }
}
