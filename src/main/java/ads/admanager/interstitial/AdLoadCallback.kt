/*
 * Turns the Google Mobile Ads interstitial load callback into the result of a suspended load. The
 * loader creates it inside suspendCancellableCoroutine, and whichever SDK callback fires resumes
 * that continuation: failure with loader.createFailure, success with loader.createSuccess around
 * an AdManagerInterstitialImpl. On success the SDK ad is attached to the wrapper, and an
 * InterstitialContentCallback is installed so later full-screen events change the wrapper's state.
 */
package ads.admanager.interstitial

import ads.bid.BidRequestResult
import app.ads.model2.AdData2
import app.interstitial.InterstitialAd2
import app.interstitial2.InterstitialEventTracker
import app.interstitial3.InterstitialDalvaVelParams
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AdLoadCallback(
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>,
    private val loader: AdManagerInterstitialLoader,
    private val request: InterstitialDalvaVelParams,
    private val galdaLor: Double,
    private val startTime: Long,
    private val adUnitId: String
) : AdManagerInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        val continuation = continuation
        // Once the continuation is cancelled or already resumed, nothing is built; resuming it a
        // second time would throw.
        if(!continuation.isActive) return

        val message =  error.message
        val result = loader.createFailure(
            adUnit = adUnitId,
            issue = message
        )

        // Checked again right before resuming because the caller can be cancelled from another
        // thread while the failure is built.
        if(continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        val continuation = continuation
        if(!continuation.isActive) return

        // timestamp is the start time the loader passed in, ttl is the clock reading when loading
        // finished, and the creative id comes from the SDK response.
        val ad2 =  AdData2(
            adType = loader.adType,
            id = request.impressionId,
            revenue = galdaLor,
            timestamp = startTime,
            ttl = loader.calendar.now(),
            network = loader.provider.adNetwork,
            adUnit = adUnitId,
            explicitCreativeId = ad.responseInfo.responseId
        )

        val listener = InterstitialEventTracker(
            adData = ad2,
            revenueEnabled = true,
            di = loader.analytics
        )

        val interstitial = AdManagerInterstitialImpl(
            ad = ad2,
            listener = listener
        )
        // The wrapper starts with no SDK ad and canShow returns false until this assignment.
        interstitial.ad = ad
        // The callback keeps a reference to the wrapper so click, show and dismiss events update
        // its state until destroy clears it.
        ad.fullScreenContentCallback = InterstitialContentCallback(interstitial)

        val result = loader.createSuccess(adUnitId, null, galdaLor, interstitial)

        if(continuation.isActive) {
            continuation.resume(result)
        }
    }
}
