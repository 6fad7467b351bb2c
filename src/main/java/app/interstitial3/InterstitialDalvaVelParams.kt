/*
 * Inputs for one interstitial bid request; the floor given to bidding is minPrice unchanged.
 */
package app.interstitial3

import ads.bid.BidParams
import android.app.Activity
import app.ads.model2.GeneratedAdId

data class InterstitialDalvaVelParams(
    val activity: Activity,
    val impressionId: GeneratedAdId,
    val minPrice: Double,
) : BidParams {

    override val floor: Double
        get() = minPrice
}
