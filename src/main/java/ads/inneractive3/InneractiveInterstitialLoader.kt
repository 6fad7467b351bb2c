/*
 * Requests one Inneractive interstitial for a priced ad unit and suspends until the SDK answers or
 * the caller cancels. loadAd builds a request, a fullscreen controller and a spot, then gives the
 * spot to InneractiveSpotRequestListener, which resumes the coroutine with a success or failure
 * result. A shared pending flag decides who destroys the spot. It stays true until the listener
 * passes the controller to a loaded interstitial, and the cancellation callback destroys the spot
 * only while it is true.
 */
package ads.inneractive3

import ads.adunit.AdUnitKey
import ads.bid.BidParams
import ads.bid.BidRequestResult
import dalvavel.DalvaVelLogger as EasyDalvaVelLogger
import app.components.WrappedAdsComponent
import app.interstitial.InterstitialAd2
import app.interstitial3.InterstitialControllerBase
import app.interstitial3.InterstitialDalvaVelParams
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import firstparty.Dependencies
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class InneractiveInterstitialLoader(
    adsComponent: WrappedAdsComponent,
) : InterstitialControllerBase<String, InneractiveNetworkAdapter>(
    adsComponent.component, adsComponent.parent.dependencies.config
) {

    /**
     * The request listener reads this as the dependency set for each interstitial's event tracker.
     */
    val settings: Dependencies = adsComponent.parent.dependencies

    override suspend fun loadAd(
        adUnit: Pair<AdUnitKey, String>?,
        params: InterstitialDalvaVelParams,
        requestTime: Long,
    ): BidRequestResult<InterstitialAd2> {
        // This cast throws ClassCastException when params is not InterstitialDalvaVelParams.
        val ip = params as InterstitialDalvaVelParams

        // A missing ad unit fails at once with an empty adUnit string, and no SDK request is made.
        if (adUnit == null) {
            val result: BidRequestResult<InterstitialAd2> = createFailure(
                adUnit = "",
                issue = "Unable to serve ad due to missing adUnit.",
            )
            return result
        }

        // The ad unit key's price becomes both the bid price and the ad's revenue; the second
        // element of the pair is the Inneractive spot id.
        val galdaLor = adUnit.first.price
        val adNetworkId = adUnit.second
        val level = Level.CONFIG
        if (EasyDalvaVelLogger.isEnabled) {
            EasyDalvaVelLogger.logger.log(
                level,
                "[InneractiveInterstitial] process request with galdaLor $galdaLor & spotId: $adNetworkId"
            )
        }

        return suspendCancellableCoroutine { continuation ->
            // stays true until the spot is handed over to the loaded interstitial
            val pending = AtomicBoolean(true)

            val adRequest = InneractiveAdRequest(adNetworkId)
            val controller = InneractiveFullscreenUnitController()
            val spot = InneractiveAdSpotManager.get().createSpot()
            spot.addUnitController(controller)

            val requestListener =
                InneractiveSpotRequestListener(
                    this,
                    ip,
                    galdaLor,
                    requestTime,
                    adNetworkId,
                    pending,
                    continuation,
                    spot
                )
            // Cancellation handling is registered before requestAd, so a cancel that arrives
            // mid-request still reaches the spot.
            continuation.invokeOnCancellation(SpotCleanupCallback(this, pending, spot))

            // The listener is attached before the request is sent, so the answer to this request
            // has a listener to reach.
            spot.setRequestListener(requestListener)
            spot.requestAd(adRequest)
        }
    }
}
