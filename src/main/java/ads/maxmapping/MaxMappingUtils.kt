package ads.maxmapping

import com.applovin.mediation.ads.MaxInterstitialAd
import cytatec.BidResult

/** Settings the MAX interstitial loaders put on a MaxInterstitialAd before loading it. */
internal object MaxMappingUtils {

    /** The custom floor of the request, in USD CPM; null sets no floor. */
    fun setFloorPrice(ad: MaxInterstitialAd, price: Double?) {
        setBidFloor(ad, price)
    }

    /**
     * The Amazon bid as MAX's local extra: the ad response under "amazon_ad_response", or the
     * error under "amazon_ad_error".
     */
    fun toLocalExtra(bid: BidResult): Pair<String, Any> = when (bid) {
        is BidResult.Success -> "amazon_ad_response" to bid.adResponse
        is BidResult.Fail -> "amazon_ad_error" to bid.adError
    }
}

/** Puts the floor price (USD CPM) on the ad as the "floor_price" extra parameter. */
internal fun setBidFloor(ad: MaxInterstitialAd, extra: Double?) {
    ad.setExtraParameter("floor_price", extra?.toString())
}

/** Puts the floor price (USD CPM) on the rewarded ad as the "floor_price" extra parameter. */
internal fun setBidFloor(ad: com.applovin.mediation.ads.MaxRewardedAd, extra: Double?) {
    ad.setExtraParameter("floor_price", extra?.toString())
}
