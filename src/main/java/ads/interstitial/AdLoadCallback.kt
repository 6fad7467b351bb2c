/*
 * Connects one MAX interstitial load back to the coroutine that InterstitialLoader suspended. On a
 * successful load it builds the ad data, a tracker and a MaxInterstitialImpl, gets a success
 * result from the loader and resumes the caller. On a failed load it resumes the caller with the
 * loader's failure result. The loading flag is shared with LoadTimeoutCallback: while it is true
 * the pending request owns the ad, and clearing it on success hands the ad to the new
 * interstitial.
 */
package ads.interstitial

import ads.maxmapping.AdNetworkMapper as MaxNetworks
import ads.maxmapping.getDspName
import ads.maxmapping.pricePoint
import ads.bidding.max.BaseAdListener
import app.ads.model2.AdData2 as AdData
import app.ads.model2.MediaType2
import app.interstitial.InterstitialAd2
import app.interstitial2.InterstitialEventTracker
import app.interstitial3.InterstitialDalvaVelParams
import app.price.AdUnitKey
import ads.bid.BidRequestResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdNetwork
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class AdLoadCallback constructor(
    private val loader: InterstitialLoader,
    private val placement: InterstitialDalvaVelParams,
    private val requestTime: Long,
    private val adUnitId: String,
    private val galdaLor: AdUnitKey?,
    private val ad: MaxInterstitialAd,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>,
) : BaseAdListener() {

    /**
     * The ad is destroyed only while the request still owns it. The failure is reported under the
     * id given at construction, not the callback's argument. The isActive guard skips the resume
     * once the continuation has been cancelled or completed.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (loading.get()) {
            ad.setListener(null)
            ad.destroy()
        }
        val result = loader.createFailure(this.adUnitId, error.message)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // Scales the SDK revenue by a thousand, so 0.0025 becomes 2.5; the same value goes to
        // AdData and createSuccess.
        val revenue = ad.revenue * 1000.0
        val loadTime = loader.calendar.now()
        // Network names the mapper cannot match are kept verbatim as AsIs, never as Unknown.
        val adNetwork: AdNetwork =
            MaxNetworks.fromMaxName(ad.networkName).takeIf { it != AdNetwork.Unknown }
                ?: AdNetwork.AsIs(ad.networkName)
        val pricePoint = ad.pricePoint
        val creativeId = ad.creativeId
        val dspName = ad.getDspName()
        val adData = AdData(
            loader.adType,
            placement.impressionId,
            revenue,
            requestTime,
            loadTime,
            adNetwork,
            pricePoint,
            creativeId,
            adUnit = adUnitId,
            explicitAdSource = dspName,
            initialMediaType = MediaType2.ApplovinIntegrationDalvaVel
        )
        val tracker = InterstitialEventTracker(adData, true, loader.userId)
        // The MaxInterstitialImpl constructor replaces this callback as the ad's listener, so
        // later display events go to InterstitialListener instead.
        val interstitial = MaxInterstitialImpl(adData, tracker, this.ad)
        val result = loader.createSuccess(adUnitId, galdaLor, revenue, interstitial)
        // Cleared before resuming, so a cancellation that arrives from here on leaves the ad
        // alone, because it now belongs to the interstitial.
        loading.set(false)
        if (continuation.isActive) {
            continuation.resume(result)
        } else {
            // No caller is left to receive the interstitial, and the cancellation handler skipped
            // the ad because loading was already false, so the ad is released here.
            this.ad.setListener(null)
            this.ad.destroy()
        }
    }
}
