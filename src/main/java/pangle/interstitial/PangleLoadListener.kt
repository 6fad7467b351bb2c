/*
 * Receives the SDK's load result for one request and resumes the loader's suspended call with it.
 * On success it builds the ad data, tracker, wrapper and interaction listener, wires them to the
 * SDK ad and reports a success carrying the price.
 */
package pangle.interstitial

import ads.bid.BidRequestResult
import app.interstitial.InterstitialAd2
import app.ads.model2.AdData2
import app.interstitial2.InterstitialEventTracker
import app.interstitial3.InterstitialDalvaVelParams
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicBoolean

internal class PangleLoadListener(
    private val loader: PangleInterstitialLoader,
    private val spotId: String,
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>,
    private val adRef: Ref.ObjectRef<PAGInterstitialAd>,
    private val adUnit: InterstitialDalvaVelParams,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val pending: AtomicBoolean,
) : PAGInterstitialAdLoadListener {

    override fun onAdLoaded(ad: PAGInterstitialAd?) {
        // A null ad does nothing here.
        ad?.also {
            // Stored first so the cancellation callback can find the ad and detach its listener.
            adRef.element = it
            val adData = AdData2(
                adType = loader.adType,
                id = adUnit.impressionId,
                revenue = galdaLor,
                timestamp = requestTime,
                ttl = loader.calendar.now(),
                network = loader.provider.adNetwork,
                adUnit = spotId
            )
            val tracker = InterstitialEventTracker(
                adData = adData,
                revenueEnabled = true,
                di = loader.config,
            )
            val loadedAd = adRef.element
            val target = PangleInterstitialAd(
                ad = adData,
                listener = tracker
            ).apply {
                this.ad = loadedAd
            }
            val listener = InterstitialInteractionListener(
                target = target,
            )
            loadedAd?.setAdInteractionListener(listener)
            val result = loader.createSuccess(spotId, null, galdaLor, target)
            // Cleared before resuming, so a later cancellation leaves the interaction listener in
            // place.
            pending.set(false)
            // Skips resuming once the coroutine is no longer active, for example after
            // cancellation.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }

    override fun onError(code: Int, msg: String?) {
        // The SDK error code, as text, becomes the failure reason; msg is not used.
        val failure = loader.createFailure(spotId, code.toString())
        if (continuation.isActive) {
            continuation.resume(failure)
        }
    }
}
