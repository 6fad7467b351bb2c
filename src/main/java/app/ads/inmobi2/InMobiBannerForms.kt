package app.ads.inmobi2

import ads.bid.BidRequestResult
import app.ads.model2.AdData2
import app.ads.model2.AdId
import app.banner2.BannerAdapter
import app.banner4.BannerAd
import app.banner4.BannerContainer2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import price.AdUnitKey

/*
 * The InMobi banner loader's names for the post-bid pieces it is built on.
 */

/** A loaded InMobi banner's data: the bid price is its revenue, the request's time its timestamp. */
internal fun AdData2(
    adType: AdType,
    id: AdId,
    galdaLor: Double,
    requestTime: Long,
    responseTime: Long,
    dsp: AdNetwork,
    placementId: String,
    cid: String?,
): AdData2 = AdData2(
    adType = adType,
    id = id,
    revenue = galdaLor,
    timestamp = requestTime,
    ttl = responseTime,
    network = dsp,
    adUnit = placementId,
    explicitCreativeId = cid,
)

internal fun BannerAdapter<*, *>.createFailure(placementId: String, message: String?): BidRequestResult.Fail =
    createFailure(adUnit = placementId, issue = message)

@Suppress("UNUSED_PARAMETER")
internal fun <K : AdUnitKey, A : BannerAd, U> BannerAdapter<*, *>.createSuccess(
    placementId: String,
    adUnit: K?,
    galdaLor: Double,
    bannerAd: A,
): BidRequestResult.Success<BannerAd> = createSuccess(adUnit = placementId, key = adUnit, price = galdaLor, adObj = bannerAd)

/** A price bucket's price. */
internal val AdUnitKey.value: Double get() = price

/** The registered container's view context. */
internal val BannerContainer2.context: android.content.Context get() = getContext()
