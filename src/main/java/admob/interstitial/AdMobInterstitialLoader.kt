/*
 * Loads an AdMob interstitial for one post-bid bucket and turns the SDK's callbacks into a bid
 * result. loadAd suspends on InterstitialAd.load, and AdMobLoadCallback resumes it either with a
 * failure or with an AdMobInterstitial that wraps the loaded ad. The same callback hooks an
 * AdMobContentCallback onto the ad, which passes the show, click, dismiss and show-failure events
 * on to the interstitial as state codes. destroy detaches that callback and drops the ad.
 */
package admob.interstitial

import adunit.AdUnitKey
import ads.bid.BidRequestResult
import android.app.Activity
import app.ads.model2.AdData2
import app.delegate2.AdServicesDelegate
import app.interstitial.InterstitialAd2
import app.interstitial2.InterstitialEventTracker
import app.interstitial2.InterstitialListener
import app.interstitial3.InterstitialControllerBase
import app.interstitial3.InterstitialDalvaVelParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import dalvavel.DalvaVelLogger
import firstparty.Dependencies
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads AdMob interstitial post-bid ads, in the same way as the Google Ad Manager loader.
 */
internal class AdMobInterstitialLoader(
    delegate: AdServicesDelegate
) : InterstitialControllerBase<String, AdMobFactory>(
    delegate.adConfigSource,
    delegate.consentSource.dependencies.config
) {

    /** Handed to the event tracker of every loaded ad. */
    val dependencies: Dependencies = delegate.consentSource.dependencies

    /**
     * The bucket pairs an ad unit key, whose price is the bid, with the AdMob ad unit id to load.
     */
    override suspend fun loadAd(
        bucket: Pair<AdUnitKey, String>?,
        params: InterstitialDalvaVelParams,
        startTime: Long
    ): BidRequestResult<InterstitialAd2> {
        // Without a bucket there is no ad unit, so this fails at once with an empty adUnit.
        if (bucket == null) {
            return createFailure("", "Unable to serve ad due to missing adUnit.")
        }
        // This price goes unchanged into the ad data's revenue and the success result.
        val galdaLor = bucket.first.price
        val adUnitId = bucket.second
        if (DalvaVelLogger.isEnabled) {
            DalvaVelLogger.logger.log(
                Level.CONFIG,
                "[AdMobInterstitial] process request with galdaLor $galdaLor & adUnitId: $adUnitId"
            )
        }
        // Suspends until AdMobLoadCallback resumes it. If the caller is cancelled first, the
        // callback's isActive checks drop the answer.
        return suspendCancellableCoroutine { continuation ->
            InterstitialAd.load(
                params.activity,
                adUnitId,
                AdRequest.Builder().build(),
                AdMobLoadCallback(continuation, this, params, galdaLor, startTime, adUnitId)
            )
        }
    }
}

/**
 * Resumes the load with a success (the ad wrapped in [AdMobInterstitial]) or a failure; does
 * nothing once the caller was cancelled.
 */
internal class AdMobLoadCallback(
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>,
    private val loader: AdMobInterstitialLoader,
    private val request: InterstitialDalvaVelParams,
    private val galdaLor: Double,
    private val startTime: Long,
    private val adUnitId: String,
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        if (continuation.isActive) {
            // The failure names the requested ad unit and carries AdMob's message.
            continuation.resume(loader.createFailure(adUnitId, error.message))
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        // Nothing is built for a load whose caller was already cancelled.
        if (!continuation.isActive) return
        // The bid price becomes the revenue, the load's start the timestamp and the current time
        // the ttl. AdMob's response id, when present, becomes the creative id.
        val adData = AdData2(
            adType = loader.adType,
            id = request.impressionId,
            revenue = galdaLor,
            timestamp = startTime,
            ttl = loader.calendar.now(),
            network = loader.provider.adNetwork,
            adUnit = adUnitId,
            explicitCreativeId = ad.responseInfo?.responseId,
        )
        val tracker = InterstitialEventTracker(adData, true, loader.dependencies)
        val interstitial = AdMobInterstitial(adData, tracker)
        // The ad is set before the result goes out, so canShow can find it.
        interstitial.ad = ad
        // From here on, the ad's full-screen events update this interstitial's state.
        ad.fullScreenContentCallback = AdMobContentCallback(interstitial)
        val result = loader.createSuccess(adUnitId, null, galdaLor, interstitial)
        // Checked again, because the caller may have been cancelled while the ad and result were
        // being built.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}

/** A loaded AdMob interstitial; shows only when the base state allows it. */
internal class AdMobInterstitial(
    ad: AdData2,
    listener: InterstitialListener,
) : InterstitialImpl(ad, listener) {

    var ad: InterstitialAd? = null

    /**
     * Showing happens inside this check. It returns true only when an ad is held and the base
     * state allows it, and by then show has already been called.
     */
    override fun canShow(activity: Activity, placement: String): Boolean {
        val ad = ad
        return if (ad != null && super.canShow(activity, placement)) {
            ad.show(activity)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // The callback is detached first, so no later full-screen event reaches a destroyed
        // interstitial.
        ad?.fullScreenContentCallback = null
        ad = null
        super.destroy()
    }
}

/** Reports each full-screen event to the interstitial as a state code. */
internal class AdMobContentCallback(
    private val interstitial: AdMobInterstitial
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        interstitial.setState(5)
    }

    override fun onAdDismissedFullScreenContent() {
        interstitial.setState(6)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // A failure reported while the interstitial counts as showing sets 4; otherwise it sets 1.
        interstitial.setState(if (interstitial.isShowing) 4 else 1)
    }

    override fun onAdShowedFullScreenContent() {
        interstitial.setState(3)
    }
}
