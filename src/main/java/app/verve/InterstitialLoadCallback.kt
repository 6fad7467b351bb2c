/*
 * Completes one suspended Verve interstitial load from the HyBid callbacks. On success it wraps
 * the ad in a VerveInterstitial with ad data and an event tracker, then resumes the caller with a
 * success result. On failure it resumes the caller with a failure result. The loading flag is
 * shared with LoadCancellationHandler, and clearing it hands the ad over to the wrapper.
 */
package app.verve

import ads.bid.BidRequestResult
import app.ads.model2.AdData2
import app.interstitial.InterstitialAd2
import app.interstitial2.InterstitialEventTracker
import app.interstitial3.InterstitialDalvaVelParams
import kotlinx.coroutines.CancellableContinuation
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class InterstitialLoadCallback(
    private val loader: VerveInterstitialLoader,
    private val adRequest: InterstitialDalvaVelParams,
    private val price: Double,
    private val timeout: Long,
    private val zoneId: String,
    private val ad: HyBidInterstitialAd,
    private val forwarder: DelegatingListener,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>
) : BaseInterstitialListener() {

    override fun onInterstitialLoaded() {
        // with(loader) makes adType, calendar, provider, sdkConfig and createSuccess resolve on
        // the loader.
        with(loader) {
            val impressionId = adRequest.impressionId
            val data = AdData2(
                adType = adType,
                id = impressionId,
                revenue = price,
                timestamp = timeout,
                ttl = calendar.now(),
                network = provider.adNetwork,
                adUnit = zoneId
            )
            val tracker = InterstitialEventTracker(
                adData = data,
                revenueEnabled = true,
                di = sdkConfig
            )
            val controller = VerveInterstitial(
                data = data,
                tracker = tracker,
                ad = ad,
                listener = forwarder
            )
            val result = createSuccess(
                adUnit = zoneId,
                key = null,
                price = price,
                adObj = controller
            )

            // Cleared before resuming, so a cancellation that arrives later no longer destroys an
            // ad that the VerveInterstitial now owns.
            loading.set(false)
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }

    override fun onInterstitialLoadFailed(throwable: Throwable?) {
        // While still loading, detach the callback and free the ad, because no wrapper will own
        // it.
        if (loading.get()) {
            forwarder.listener = null
            ad.destroy()
        }

        val error = throwable?.message ?: ""
        val result = loader.createFailure(zoneId, error)
        // Guarded so that a request already cancelled or completed is not resumed a second time.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
