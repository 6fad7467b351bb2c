package app.ads.bidmachine

import app.ads.model.AdData
import ads.bid.BidRequestResult
import app.interstitial2.InterstitialEventTracker
import app.interstitial3.InterstitialDalvaVelParams
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.interstitial.SimpleInterstitialListener
import io.bidmachine.utils.BMError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class BidMachineLoadListener(
    private val request: InterstitialDalvaVelParams,
    private val loader: BidMachineInterstitialLoader,
    private val startTime: Long,
    private val placement: String,
    private val galdaLor: Double,
    private val interstitialAd: InterstitialAd,
    private val adRequest: InterstitialRequest,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult>
) : SimpleInterstitialListener() {

    override fun onAdLoaded(ad: InterstitialAd) {
        val auctionResult = ad.auctionResult

        // Falls back to the request's minimum price when the SDK gives no auction result.
        val price = auctionResult?.price ?: request.minPrice
        val dataSource = AdData(
            adType = loader.adType,
            impressionId = request.impressionId,
            revenue = price,
            startTime = startTime,
            loadedTime = loader.auctionContext.now(),
            adNetwork = (loader.provider as BidMachineAdapter).adNetwork,
            placement = placement,
            creativeId = ad.auctionResult?.creativeId,
            demandSource = ad.auctionResult?.demandSource,
        )
        // The tracker marks the ad as post-bid and passes the bid settings as the bidder name.
        val eventTracker = InterstitialEventTracker(
            data = dataSource,
            isPostBidding = true,
            bidderName = loader.bidSettings
        )
        // The result ad takes over the SDK ad; its constructor replaces this load listener with
        // the display listener.
        val ad = BidMachineInterstitial(
            data = dataSource,
            eventTracker = eventTracker,
            interstitialAd = interstitialAd,
            request = adRequest
        )
        val result = BidRequestResult.Success(
            adNetwork = loader.adNetwork,
            priority = loader.priority,
            placement = placement,
            galdaLor = galdaLor,
            price = price,
            ad = ad
        )

        // Cleared before resuming so the cancel handler no longer destroys an ad that now belongs
        // to the result.
        loading.set(false)
        // Resumes only while the continuation is active; after cancellation the result is dropped.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadFailed(ad: InterstitialAd, bmError: BMError) {
        // While loading is still set, the ad is released here because no result will own it.
        if (loading.get()) {
            interstitialAd.setListener(null)
            interstitialAd.destroy()
        }

        // The failure result carries the SDK error message.
        val result = loader.createFailure(placement, bmError.message)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
