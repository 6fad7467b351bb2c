package analytics.postbid.model

import app.ads.model2.AdId
import com.lorrafen.ads.AdType

/** One post-bid auction with its attempts; [tmax] is the auction's timeout in millis. */
data class AuctionAttempt(
    val trackerId: AdType,
    val impressionId: AdId,
    val tmax: Long,
    val attempts: List<AttemptResult>,
) {
    /** An open auction: its attempts are added as they are reported. */
    class AuctionStart(
        val trackerId: AdType,
        val impressionId: AdId,
        val startTime: Long,
    ) {
        val attempts: MutableList<AttemptResult> = mutableListOf()
    }
}
