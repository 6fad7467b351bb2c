package ads.rewarded.dalvavel

import ads.bid.BidParams
import android.app.Activity
import app.ads.model2.AdId
import app.key.AdUnitKey

/**
 * Bid inputs for each rewarded auction. minPrice is taken from the post-bid config.
 */
internal data class RewardedDalvaVelParams(
    val activity: Activity,
    val impressionId: AdId,
    override val minPrice: AdUnitKey
) : BidParams
