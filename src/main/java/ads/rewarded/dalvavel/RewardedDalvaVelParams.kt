package ads.rewarded.dalvavel

import ads.bid.BidParams
import android.app.Activity
import app.ads.model2.AdId
import app.key.AdUnitKey
import price.Price

/**
 * Bid inputs for each rewarded auction. minPrice is taken from the post-bid config.
 */
internal data class RewardedDalvaVelParams(
    val activity: Activity,
    val impressionId: AdId,
    val minPrice: AdUnitKey
) : BidParams {
    /** The post-bid config's minimum price, as the config gives it. */
    constructor(activity: Activity, impressionId: AdId, minPrice: Price) :
        this(activity, impressionId, AdUnitKey(minPrice.price))

    /** A bid must reach the minimum price. */
    override val floor: Double
        get() = minPrice.price
}
