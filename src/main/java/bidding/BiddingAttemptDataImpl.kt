/*
 * Holds one impression's ad type and id, plus the bidding results that addBidding appends in call
 * order.
 */
package bidding

import app.ads.model2.AdId
import com.lorrafen.ads.AdType

data class BiddingAttemptDataImpl(
    val adType: AdType,
    val impressionId: AdId,
    val bidding: MutableList<BiddingRequestResultDataImpl> = mutableListOf()
) {

    fun addBidding(result: BiddingRequestResultDataImpl) {
        bidding += result
    }

}
