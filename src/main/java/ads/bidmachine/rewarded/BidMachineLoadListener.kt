/*
 * Turns the outcome of one BidMachine rewarded load into the BidRequestResult that resumes
 * BidMachineBidder's suspended request. On success it builds AdData2 from the auction result and
 * wraps the loaded ad in a BidMachineRewardedAd with a bidding event logger. It then resumes with
 * provider.createSuccess. On failure it resumes with provider.createFailure, which carries the
 * error message. Both paths resume only while the continuation is active, so a cancelled request
 * is left alone.
 */
package ads.bidmachine.rewarded

import ads.bid.BidRequestResult
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import app.ads.model2.AdData2
import app.rewarded2.RewardedAdapter
import rewarded2.RewardedAdEventLogger
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Bidding event listener for Rewarded ad unit.
 */
internal class BidMachineLoadListener(
    private val adRequest: RewardedDalvaVelParams,
    private val provider: BidMachineBidder,
    private val requestTime: Long,
    private val placementId: String,
    private val ad: RewardedAd,
    private val rewardedRequest: RewardedRequest,
    private val isPending: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<RewardedAdapter>>
) : SimpleRewardedListener() {

    override fun onAdLoaded(ad: RewardedAd) {
        // Takes the network's auction price, or the request floor when there is no auction result.
        val price = ad.auctionResult?.price ?: adRequest.floor
        val adData = AdData2(
            adType = provider.adType,
            impressionId = adRequest.impressionId,
            price = price,
            requestTime = requestTime,
            loadTime = provider.timeProvider.currentTimeMillis(),
            dalvaVel = provider.adapter.adNetwork,
            network = placementId,
            networkPlacement = ad.auctionResult?.creativeId,
            adSource = ad.auctionResult?.demandSource
        )
        val eventLogger = RewardedAdEventLogger(
            adData = adData,
            isBidding = true,
            adAnalytics = provider.analytics
        )
        // This wrapper's init replaces the ad's listener with BidMachineRewardedListener, so later
        // callbacks go to the wrapper and not to this load listener.
        val rewardedAd = BidMachineRewardedAd(
            adData = adData,
            eventLogger = eventLogger,
            rewardedAd = this.ad,
            sessionTracker = provider.sessionTracker,
            request = rewardedRequest
        )

        val result = provider.createSuccess(placementId, auction = null, price = price, adapter = rewardedAd)

        // Clearing the flag stops DestroyAdOnCancel from destroying an ad that the wrapper now
        // owns.
        isPending.set(false)

        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {
        if (isPending.get()) {
            this.ad.setListener(null)
            this.ad.destroy()
        }
        val msg = error.message
        val result = provider.createFailure(placementId, msg)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
