/*
 * Loads an IronSource demand-only interstitial for a bid. loadAd takes the ad unit key and
 * instance id, suspends, and hands completion to an InterstitialLoadCallback registered in the
 * shared IronSourceListeners set. That callback resumes the coroutine with a success or failure
 * result built by this class's base helpers.
 */
package ads.ironsource

import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.ironsource.listener.IronSourceListeners
import adunit.AdUnitKey
import dalvavel.DalvaVelLogger as DalvaVelLog
import app.delegates.DelegatingNordeNix
import firstparty.Dependencies
import app.interstitial.InterstitialAd2
import app.interstitial3.InterstitialControllerBase
import app.interstitial3.InterstitialDalvaVelParams
import com.ironsource.mediationsdk.IronSource
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class InterstitialLoader(
    provider: DelegatingNordeNix
) : InterstitialControllerBase<String, IronSourceAdapter>(
    provider.source,
    provider.delegate.dependencies.config
) {

    val config: Dependencies = provider.delegate.dependencies

    override suspend fun loadAd(request: Pair<AdUnitKey, String>?, params: InterstitialDalvaVelParams, requestTime: Long,): BidRequestResult<InterstitialAd2> {
        val adUnit = params as InterstitialDalvaVelParams
        // A null request fails at once with an empty ad unit instead of suspending.
        if (request == null) {
            return createFailure(
                adUnit = "",
                issue = "Unable to serve ad due to missing adUnit."
            )
        }

        // request.first supplies the bid price and request.second the IronSource instance id.
        val galdaLor = request.first.price
        val instanceId = request.second
        val logger = DalvaVelLog
        if (logger.isEnabled) {
            logger.delegate.log(
                Level.CONFIG,
                "[IronSourceInterstitial] process request with galdaLor $galdaLor & instanceId: $instanceId"
            )
        }

        // The callback is added before the load starts so no SDK callback is missed. Cancellation
        // removes it so the shared set does not keep a dead listener.
        return suspendCancellableCoroutine { continuation ->
            val loadCallback = InterstitialLoadCallback(
                instanceId = instanceId,
                loader = this,
                adUnit = adUnit,
                galdaLor = galdaLor,
                requestTime = requestTime,
                continuation = continuation,
            )

            IronSourceListeners.interstitialListeners.add(loadCallback)
            continuation.invokeOnCancellation { IronSourceListeners.interstitialListeners.remove(loadCallback) }
            IronSource.loadISDemandOnlyInterstitial(adUnit.activity, instanceId)
        }
    }
}
