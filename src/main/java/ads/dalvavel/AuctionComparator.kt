package ads.dalvavel

import ads.bid.BidRequestResult
import app.ads.core.AdInstance

/**
 * Higher priority wins, then a higher price, then the earlier loaded ad. A missing rival always
 * loses.
 */
internal fun <AdT : AdInstance> BidRequestResult.Success<AdT>.isBetterBid(
    other: BidRequestResult.Success<AdT>?
): Boolean {
    if (other == null) return true

    return when {
        priority > other.priority -> true
        priority == other.priority && (
                price > other.price
                        || price == other.price && ad.adState.timestamp < other.ad.adState.timestamp
                ) -> true
        else -> false
    }
}
