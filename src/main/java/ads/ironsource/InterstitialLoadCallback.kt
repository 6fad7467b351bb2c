/*
 * Bridges one IronSource demand-only interstitial load to a suspended coroutine.
 * InterstitialLoader registers this listener in IronSourceListeners, and whichever of the failure
 * or ready callbacks fires builds a BidRequestResult and resumes the continuation. Each path
 * unregisters this listener. On success it also builds an IronSourceInterstitial, which registers
 * its own listener for show events.
 */
package ads.ironsource

import ads.bid.BidRequestResult
import ads.ironsource.listener.IronSourceInterstitialListenerBase
import ads.ironsource.listener.IronSourceListeners
import app.ads.model2.AdData2
import app.interstitial2.InterstitialEventTracker
import app.interstitial3.InterstitialDalvaVelParams
import app.interstitial.InterstitialAd2
import com.ironsource.mediationsdk.logger.IronSourceError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class InterstitialLoadCallback(
    instanceId: String,
    val loader: InterstitialLoader,
    val adUnit: InterstitialDalvaVelParams,
    val galdaLor: Double,
    val requestTime: Long,
    val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>
) : IronSourceInterstitialListenerBase(instanceId) {

    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
        IronSourceListeners.interstitialListeners.remove(this)

        val failure = loader.createFailure(
            adUnit = instanceId,
            issue = error.errorCode.toString(),
        )
        // The isActive check skips a continuation that is already cancelled or completed, so a
        // late callback does not resume it again.
        if (continuation.isActive) {
            continuation.resume(failure)
        }
    }

    override fun onInterstitialAdReady(instanceId: String) {
        // ttl is filled with the loader's current clock time. network comes from casting the
        // loader's provider, which throws if it is not an IronSourceAdapter.
        val adData = AdData2(
            adType = loader.adType,
            id = adUnit.impressionId,
            revenue = galdaLor,
            timestamp = requestTime,
            ttl = loader.calendar.now(),
            network = (loader.provider as IronSourceAdapter).ironSourceNetwork,
            adUnit = instanceId
        )
        val eventTracker = InterstitialEventTracker(
            adData = adData,
            revenueEnabled = true,
            di = loader.config
        )

        IronSourceListeners.interstitialListeners.remove(this)
        val ironSourceInterstitial = IronSourceInterstitial(
            adData = adData,
            eventTracker = eventTracker,
            instanceId = instanceId
        )

        // The second argument is passed as null, and galdaLor, the bid price taken from the
        // request key, is carried into the result.
        val response = loader.createSuccess(
            instanceId,
            null,
            galdaLor,
            ironSourceInterstitial
        )

        if (continuation.isActive) {
            continuation.resume(response)
        }
    }
}
