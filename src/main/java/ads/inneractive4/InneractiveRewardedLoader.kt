/*
 * Runs a rewarded DalvaVel bid for Inneractive by turning the SDK's callback-based ad request into
 * a suspending call. processRequest takes the floor and placement from the chosen ad unit, builds
 * a fullscreen video spot and suspends until InneractiveRequestCallback resumes it with a success
 * or a failure. An AtomicBoolean shared by the callback and SpotDestroyOnCancel decides who owns
 * the spot. While it is true, cancellation or failure destroys the spot; success clears it, so the
 * spot lives on inside the returned ad.
 */
package ads.inneractive4

import adunit.AdUnitKey
import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.dalvavel.logging.EasyDalvaVelLogger
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import ads.rewarded.dalvavel.RewardedDalvaVelProviderBase
import app.ads.dalvavel.DelegatingNordeNix
import app.rewarded2.RewardedAdapter
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import tk.SessionTracker

internal class InneractiveRewardedLoader(components: DelegatingNordeNix):
        RewardedDalvaVelProviderBase<String, InneractiveRewardedAdapter>(
                components.settings,
                components.provider.eventLogger.eventMapper,
        ) {

    val sessionTracker: SessionTracker = components.provider.sessionTracker
    val eventLogger = components.provider.eventLogger

    override suspend fun processRequest(
            adUnit: Pair<AdUnitKey, String>?, params: BidParams, timeoutMillis: Long
    ): BidRequestResult<RewardedAdapter> {
        // The cast throws ClassCastException if params is not a RewardedDalvaVelParams.
        val dalvaVelParams = params as RewardedDalvaVelParams
        // A null ad unit fails at once with an empty placement, and no SDK call is made.
        return if (adUnit == null) {
            createFailure("", "Unable to serve ad due to missing adUnit.")
        } else {
            val galdaLor = adUnit.first.floor
            val placement = adUnit.second
            val log = EasyDalvaVelLogger
            if (log.enabled) {
                log.logger.log(
                    Level.CONFIG,
                    "[InneractiveRewarded] process request with galdaLor $galdaLor & placement: $placement"
                )
            }

            suspendCancellableCoroutine { continuation ->
                val active = AtomicBoolean(true)

                val spot = InneractiveAdSpotManager.get().createSpot().apply {
                    addUnitController(
                        InneractiveFullscreenUnitController().apply {
                            addContentController(InneractiveFullscreenVideoContentController())
                        }
                    )
                }

                val request = InneractiveAdRequest(placement)

                val requestCallback = InneractiveRequestCallback(
                    this, dalvaVelParams, galdaLor, timeoutMillis, placement, spot,
                    active, continuation
                )

                // The cancel handler is registered before the request is sent, so a cancellation
                // at any point afterwards can destroy the spot.
                continuation.invokeOnCancellation(SpotDestroyOnCancel(this, active, spot))

                spot.setRequestListener(requestCallback)
                spot.requestAd(request)
            }
        }
    }
}
