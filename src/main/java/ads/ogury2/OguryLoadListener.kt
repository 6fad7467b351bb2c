/*
 * Receives the Ogury SDK's load outcome and resumes the loader's suspended call. On success it
 * resumes with a wrapped ad, and on error with a failure carrying the SDK message. Both paths do
 * nothing once the continuation is no longer active.
 */
package ads.ogury2

import ads.bid.BidRequestResult
import app.ads.model2.AdData2
import app.interstitial.InterstitialAd2
import app.interstitial2.InterstitialEventTracker
import app.interstitial3.InterstitialDalvaVelParams
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * [OguryInterstitialAd] load listener.
 */
internal class OguryLoadListener(
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>,
    private val loader: OguryInterstitialLoader,
    private val request: InterstitialDalvaVelParams,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val adUnit: String
) : OguryDefaultAdListener() {

    override fun onAdLoaded(interstitialAd: OguryInterstitialAd) {
        // Ignores callbacks that arrive after cancellation or after the call was already resumed.
        if (!continuation.isActive) return

        // Revenue is the key's price, timestamp is the request time, and ttl is the current
        // calendar time when loading finished.
        val ad = AdData2(
            adType = loader.adType,
            id = request.impressionId,
            revenue = galdaLor,
            timestamp = requestTime,
            ttl = loader.calendar.now(),
            network = loader.provider.adNetwork,
            adUnit = adUnit
        )
        val tracker = InterstitialEventTracker(ad, true, loader.networkProvider)
        val instance = OguryInterstitial(ad, tracker).apply {
            oguryAd = interstitialAd
        }

        // Replaces this load listener, so later show events reach the wrapper's state.
        interstitialAd.setListener(OguryInterstitialEventListener(instance))

        val result = loader.createSuccess(adUnit, null, galdaLor, instance)
        // Checked again just before resuming, since state may have changed while building the
        // result.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdError(interstitialAd: OguryInterstitialAd, error: OguryAdError) {
        if (!continuation.isActive) return

        val message = error.message
        val errorResult = loader.createFailure(adUnit, message)
        if (continuation.isActive) continuation.resume(errorResult)
    }
}
