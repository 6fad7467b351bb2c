package unity

import adunit.AdUnitKey
import ads.bid.BidRequestResult
import android.app.Activity
import app.ads.core3.ComponentDelegate
import app.ads.model2.AdData2
import app.interstitial.InterstitialAd2
import app.interstitial2.InterstitialEventTracker
import app.interstitial2.InterstitialListener
import app.interstitial3.InterstitialControllerBase
import app.interstitial3.InterstitialDalvaVelParams
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import dalvavel.DalvaVelLogger
import firstparty.Dependencies
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads interstitial post-bid ads of [UnityAdapter]'s network (InMobi); placement ids are numbers.
 */
internal class UnityInterstitialLoader(
    delegate: ComponentDelegate
) : InterstitialControllerBase<Long, UnityAdapter>(
    delegate.component,
    delegate.parentComponent.dependencies.config
) {

    /** Handed to the event tracker of every loaded ad. */
    val dependencies: Dependencies = delegate.parentComponent.dependencies

    override suspend fun loadAd(
        bucket: Pair<AdUnitKey, Long>?,
        params: InterstitialDalvaVelParams,
        startTime: Long
    ): BidRequestResult<InterstitialAd2> {
        // Without a bucket there is no placement, so this fails at once with an empty adUnit.
        if (bucket == null) {
            return createFailure("", "Unable to serve ad due to missing adUnit.")
        }
        val galdaLor = bucket.first.price
        val placementId = bucket.second
        if (DalvaVelLogger.isEnabled) {
            DalvaVelLogger.logger.log(
                Level.CONFIG,
                "[InMobiInterstitial] process request with galdaLor $galdaLor & placementId: $placementId"
            )
        }
        return suspendCancellableCoroutine { continuation ->
            // Stays true until a loaded ad is handed to its wrapper; cancellation detaches the
            // listener only while it is set.
            val loading = AtomicBoolean(true)
            val listener = UnityLoadListener(continuation, this, params, galdaLor, startTime, placementId, loading)
            val ad = InMobiInterstitial(params.activity, placementId, listener)
            continuation.invokeOnCancellation {
                if (loading.get()) {
                    ad.setListener(UnityInterstitialEvents(null))
                }
            }
            ad.load()
        }
    }
}

/** Resumes the load with a success or a failure; does nothing once the caller was cancelled. */
internal class UnityLoadListener(
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>,
    private val loader: UnityInterstitialLoader,
    private val request: InterstitialDalvaVelParams,
    private val galdaLor: Double,
    private val startTime: Long,
    private val placementId: Long,
    private val loading: AtomicBoolean,
) : InterstitialAdEventListener() {

    override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
        if (continuation.isActive) {
            continuation.resume(loader.createFailure(placementId.toString(), status.message))
        }
    }

    override fun onAdLoadSucceeded(ad: InMobiInterstitial, info: AdMetaInfo) {
        if (!continuation.isActive) return
        val adData = AdData2(
            adType = loader.adType,
            id = request.impressionId,
            revenue = galdaLor,
            timestamp = startTime,
            ttl = loader.calendar.now(),
            network = loader.provider.adNetwork,
            adUnit = placementId.toString(),
            explicitCreativeId = info.creativeID,
        )
        val tracker = InterstitialEventTracker(adData, true, loader.dependencies)
        val interstitial = UnityInterstitial(adData, tracker)
        interstitial.ad = ad
        ad.setListener(UnityInterstitialEvents(interstitial))
        loading.set(false)
        val result = loader.createSuccess(placementId.toString(), null, galdaLor, interstitial)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}

/** Passes show events of a loaded ad on to its wrapper as state codes; null drops them. */
internal class UnityInterstitialEvents(
    private val interstitial: UnityInterstitial?
) : InterstitialAdEventListener() {

    override fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) {
        interstitial?.setState(3)
    }

    override fun onAdDisplayFailed(ad: InMobiInterstitial) {
        interstitial?.setState(4)
    }

    override fun onAdClicked(ad: InMobiInterstitial, params: MutableMap<Any, Any>?) {
        interstitial?.setState(5)
    }

    override fun onAdDismissed(ad: InMobiInterstitial) {
        interstitial?.setState(6)
    }
}

/** A loaded interstitial; shows only when it is ready and the base state allows it. */
internal class UnityInterstitial(
    ad: AdData2,
    listener: InterstitialListener,
) : InterstitialImpl(ad, listener) {

    var ad: InMobiInterstitial? = null

    override fun canShow(activity: Activity, placement: String): Boolean {
        val ad = ad
        return if (ad != null && ad.isReady && super.canShow(activity, placement)) {
            ad.show()
            true
        } else {
            false
        }
    }

    override fun destroy() {
        ad?.setListener(UnityInterstitialEvents(null))
        ad = null
        super.destroy()
    }
}
