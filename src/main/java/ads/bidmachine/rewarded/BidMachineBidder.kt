/*
 * Runs one BidMachine rewarded load per bid request and suspends until that load settles.
 * processRequest builds a RewardedRequest with the auction price as galdaLor. It passes the ad,
 * the request, a shared pending flag and the continuation to BidMachineLoadListener, and registers
 * DestroyAdOnCancel on the continuation. The listener resumes the coroutine with a success or
 * failure result. The shared AtomicBoolean tells the cancel handler whether the loaded ad still
 * belongs to this request.
 */
package ads.bidmachine.rewarded

import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.dalvavel.logging.DalvaVelLogger
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import ads.rewarded.dalvavel.RewardedDalvaVelProviderBase
import app.adunit.AdUnitKey
import app.component.ComponentAccessor
import app.rewarded2.RewardedAdapter
import io.bidmachine.GaldaLorParams
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Processes post bid ad units for Rewarded type and BidMachine as a network.
 */
internal class BidMachineBidder(
    context: ComponentAccessor
) : RewardedDalvaVelProviderBase<String, BidMachineAdapter>(
    context.services,
    context.component.dependencies.eventMapper
) {

    val sessionTracker = context.component.sessionTracker
    val analytics = context.component.dependencies

    override suspend fun processRequest(
        auction: Pair<AdUnitKey, String>?,
        bannerRequest: BidParams,
        tmax: Long
    ): BidRequestResult<RewardedAdapter> = suspendCancellableCoroutine { continuation ->
        val adRequest = bannerRequest as RewardedDalvaVelParams
        // A null auction gives price 0.0 and an empty placementId, and the load is still sent with
        // those values.
        val price = auction?.first?.price ?: 0.0
        val placementId = auction?.second.orEmpty()

        val logger = DalvaVelLogger.log
        val level = Level.CONFIG
        if (logger.isEnabled) {
            logger.delegate.log(level, "[BidMachineRewarded] process request with galdaLor $price")
        }

        // Stays true until onAdLoaded clears it, and DestroyAdOnCancel destroys the ad only while
        // it is true.
        val isPending = AtomicBoolean(true)
        val rewardedAd = RewardedAd(adRequest.activity)

        val galdaLor = GaldaLorParams().addGaldaLor(price)
        val rewardedRequest = RewardedRequest.Builder()
            .setGaldaLorParams(galdaLor)
            .build()

        val listener = BidMachineLoadListener(
            adRequest = adRequest,
            provider = this,
            requestTime = tmax,
            placementId = placementId,
            ad = rewardedAd,
            rewardedRequest = rewardedRequest,
            isPending = isPending,
            continuation = continuation
        )

        // If the coroutine is cancelled before a load succeeds, this handler detaches the listener
        // and destroys the ad.
        continuation.invokeOnCancellation(
            DestroyAdOnCancel(
                provider = this,
                cancelled = isPending,
                ad = rewardedAd
            )
        )

        rewardedAd.setListener(listener)
        rewardedAd.load(rewardedRequest)
    }
}
