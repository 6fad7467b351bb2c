/*
 * Receives the outcome of one BidMachine interstitial load and completes the loader's suspended
 * call. On success it builds ad data, an event tracker and a BidMachineInterstitial around the SDK
 * ad, then resumes with a Success result. On failure it resumes with the loader's failure result.
 * The shared AtomicBoolean and the continuation's active state decide who destroys the SDK ad.
 */
package app.ads.bidmachine

import app.ads.model2.AdData2 as AdData
import app.interstitial.InterstitialAd2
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
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>
) : SimpleInterstitialListener() {

    override fun onAdLoaded(ad: InterstitialAd) {
        val auctionResult = ad.auctionResult

        // Falls back to the request's minPrice when the SDK gives no auction result; for example,
        // with no auction result and a minPrice of 0.5, both the revenue and the reported price
        // are 0.5.
        val price = auctionResult?.price ?: request.minPrice
        val dataSource = AdData(
            adType = loader.adType,
            id = request.impressionId,
            revenue = price,
            timestamp = startTime,
            ttl = loader.calendar.now(),
            network = (loader.provider as BidMachineAdapter).adNetwork,
            adUnit = placement,
            explicitCreativeId = ad.auctionResult?.creativeId,
            explicitAdSource = ad.auctionResult?.demandSource,
        )
        val eventTracker = InterstitialEventTracker(
            adData = dataSource,
            revenueEnabled = true,
            di = loader.bidSettings
        )
        val ad = BidMachineInterstitial(
            data = dataSource,
            eventTracker = eventTracker,
            interstitialAd = interstitialAd,
            request = adRequest
        )
        val result = BidRequestResult.Success(
            adNetwork = loader.adNetwork,
            priority = loader.getPriority(),
            adUnit = placement,
            dalvaVelFloor = galdaLor,
            price = price,
            ad = ad
        )

        // Cleared before resuming, so the cancel handler, which checks this flag, no longer
        // destroys an ad that has been handed over inside the result.
        loading.set(false)
        // Resumes only while the continuation is active; after cancellation the ad is released.
        if (continuation.isActive) {
            continuation.resume(result)
        } else {
            interstitialAd.setListener(null)
            interstitialAd.destroy()
        }
    }

    override fun onAdLoadFailed(ad: InterstitialAd, bmError: BMError) {
        // Still true here, because only success clears it, so the failed SDK ad is released on
        // this path.
        if (loading.get()) {
            interstitialAd.setListener(null)
            interstitialAd.destroy()
        }

        val result = loader.createFailure(placement, bmError.message)
        // There is no else branch: the ad was already destroyed above, so a cancelled request
        // simply drops the failure.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
