/*
 * Collects the bid results of one impression's post-bid auction, keeps the best successful bid as
 * the winner and turns the outcome into an AuctionResult2. start runs the collection through
 * AuctionStartCoroutine inside coroutineScope, and onResult is fed each result while it runs.
 * interrupt marks the auction interrupted, cancels job, reports to the tracker and stores the
 * result that start returns. When reuseAds is false, every bid that stops being or never becomes
 * the winner is reported as a loss and destroyed; when true, they are left untouched.
 */
package ads.dalvavel

import ads.bid.BidRequestResult
import ads.cache.AdReuseResult
import ads.dalvavel.logging.DalvaVelLogger
import analytics.postbid.DalvaVelTracker
import app.ads.core.AdInstance
import app.ads.model2.AdId
import com.lorrafen.ads.AdType
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

/** Auction that picks a winner among the results of [adaptersFlow]. */
internal class Auction<AdT : AdInstance>(
    tag: String,
    adType: AdType,
    val adaptersFlow: Flow<BidRequestResult<AdT>>,
    private val impressionId: AdId,
    val priorityCondition: DalvaVelAuction<*>,
    val timeoutMillis: Long,
    private val reuseAds: Boolean,
    private val attemptTracker: DalvaVelTracker,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    /**
     * Set only by interrupt; once non-null, a second start returns Failure("CONDUCTED") without
     * running again.
     */
    private var result: AuctionResult2<AdT>? = null
    var winner: BidRequestResult.Success<AdT>? = null
        private set
    /**
     * Read only by interrupt: a TimeoutCancellationException maps to TIMEOUT and any other
     * non-null error maps to ERROR, both ahead of failReason.
     */
    var error: Throwable? = null
    var job: Job? = null
    /**
     * Holds the error of the first Fail; it becomes "" once a later Fail differs, so neither
     * BID_BELOW mapping matches and interrupt falls through to NO_FILL.
     */
    private var failReason: String? = null
    val tag = "$tag $adType auction($impressionId)"
    val isInterrupted = AtomicBoolean(false)

    suspend fun onResult(result: BidRequestResult<AdT>) {
        when (result) {
            is BidRequestResult.Success -> {
                // After interrupt, late successes are dropped and never become the winner.
                if (isInterrupted.get()) {
                    if (!reuseAds) result.destroy()
                    return
                }
                // A bid that isBetterBid rejects against the current winner (null when there is
                // none yet) is discarded.
                if (!result.isBetterBid(winner)) {
                    if (!reuseAds) {
                        result.reportLoss()
                        result.destroy()
                    }
                    return
                }
                // The new bid displaces the previous winner, which is disposed of like any losing
                // bid.
                if (!reuseAds) {
                    winner?.reportLoss()
                    winner?.destroy()
                }
                winner = result
                if (DalvaVelLogger.isEnabled) {
                    DalvaVelLogger.logger.log(
                        Level.FINE,
                        "$tag new winner candidate received: ${result.adNetwork}, priority=${result.priority}, " +
                            "price=${result.price}, loadedTimestamp=${result.ad.adState.timestamp}"
                    )
                }
            }
            is BidRequestResult.Fail -> {
                // Example: "Bid Below Floor" twice keeps that reason, and a later "Bid Below Min
                // Price" turns it into "".
                val reason = failReason
                if (reason == null) {
                    failReason = result.error
                } else if (result.error != reason) {
                    // differing failure reasons are not reported as a specific one
                    failReason = ""
                }
            }
            is BidRequestResult.Completed -> Unit
        }
    }

    /**
     * Ends the auction and builds its result; with timeToShow the job is cancelled with
     * AuctionCancelledException as its cause and "Time Show" is passed to the tracker as the
     * reason.
     */
    fun interrupt(timeToShow: Boolean): AuctionResult2<AdT> {
        isInterrupted.set(true)
        if (timeToShow) {
            job?.cancel(AuctionCancelledException("Auction is interrupted. Time to show"))
        } else {
            job?.cancel()
        }
        job = null
        val reason = if (timeToShow) "Time Show" else null
        val winner = winner
        val error = error
        // The tracker call depends only on reuseAds, not on whether a winner exists.
        if (reuseAds) {
            attemptTracker.onAuctionFinish(winner)
        } else {
            attemptTracker.onAuctionFail(winner, reason)
        }
        // Precedence: a winner, then timeout, then any other error, then the recorded fail reason,
        // otherwise NO_FILL.
        val result: AuctionResult2<AdT> = if (winner != null) {
            if (DalvaVelLogger.isEnabled) {
                DalvaVelLogger.logger.log(Level.FINE, "$tag Auction winner: ${winner.adNetwork}, price=${winner.price}")
            }
            val ad = winner.ad
            if (ad.isShowing2) {
                if (DalvaVelLogger.isEnabled) {
                    DalvaVelLogger.logger.log(Level.INFO, "Reporting bid win to ${winner.adNetwork}")
                }
            }
            AuctionResult2.Success(
                ad,
                winner.adNetwork,
                if (reuseAds) AdReuseResult(winner.sequence, ad.adState.timestamp, null, null, null) else null
            )
        } else if (error is TimeoutCancellationException) {
            AuctionResult2.Failure("TIMEOUT")
        } else if (error != null) {
            AuctionResult2.Failure("ERROR")
        } else if (failReason == "Bid Below Floor") {
            AuctionResult2.Failure("BID_BELOW_FLOOR")
        } else if (failReason == "Bid Below Min Price") {
            AuctionResult2.Failure("BID_BELOW_MIN_PRICE")
        } else {
            AuctionResult2.Failure("NO_FILL")
        }
        this.result = result
        if (DalvaVelLogger.isEnabled) {
            DalvaVelLogger.logger.log(Level.CONFIG, "$tag interrupted with result: $result")
        }
        return result
    }

    /**
     * The result comes from interrupt during the collection; if interrupt never ran, the fallback
     * below yields Failure("ERROR").
     */
    suspend fun start(): AuctionResult2<AdT> {
        if (result != null) {
            if (DalvaVelLogger.isEnabled) {
                DalvaVelLogger.logger.log(Level.CONFIG, "$tag already started or conducted")
            }
            return AuctionResult2.Failure("CONDUCTED")
        }
        attemptTracker.onAuctionStart(impressionId, timeoutMillis)
        if (DalvaVelLogger.isEnabled) {
            DalvaVelLogger.logger.log(Level.CONFIG, "--- Start $tag")
        }
        // The collecting job (timeout, priority interruption, resolution on completion) is
        // AuctionStartCoroutine's; coroutineScope waits for it.
        coroutineScope {
            AuctionStartCoroutine(this, this@Auction).invoke()
        }
        return result ?: AuctionResult2.Failure("ERROR")
    }
}
