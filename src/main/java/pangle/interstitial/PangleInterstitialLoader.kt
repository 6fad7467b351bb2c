/*
 * Loads an interstitial from the SDK for a given spot and turns the callback result into a bid
 * result for the controller. loadAd suspends until the load listener resumes it with success or
 * failure. The listener and the cancellation callback share a pending flag and a holder for the
 * loaded ad, so a cancelled request can still detach the ad it received.
 */
package pangle.interstitial

import app.interstitial.InterstitialAd2
import ads.bid.BidRequestResult
import ads.pangle.log.PangleLog
import adunit.AdUnitKey
import app.analytics.components.AnalyticsComponentsDelegate
import app.interstitial3.InterstitialControllerBase
import app.interstitial3.InterstitialDalvaVelParams
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import firstparty.Dependencies
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.jvm.internal.Ref

internal class PangleInterstitialLoader(
    analyticsComponents: AnalyticsComponentsDelegate
) : InterstitialControllerBase<String, PangleLoaderFactory>(
    analyticsComponents.featureFlags,
    analyticsComponents.delegate.dependencies.config,
) {

    /**
     * Handed to each load listener, which passes it on to the event tracker of the loaded ad.
     */
    val config: Dependencies = analyticsComponents.delegate.dependencies

    override suspend fun loadAd(
        adUnit: Pair<AdUnitKey, String>?,
        requestParams: InterstitialDalvaVelParams,
        requestTime: Long
    ): BidRequestResult<InterstitialAd2> {
        requestParams as InterstitialDalvaVelParams
        return when {
            // Without a unit there is no spot to request, so it fails at once with an empty spot
            // id.
            adUnit == null -> createFailure("", "Unable to serve ad due to missing adUnit.")
            else -> {
                // The unit key's price travels with the request and becomes the ad's revenue and
                // the success price.
                val galdaLor = adUnit.first.price
                val spotId = adUnit.second
                val logger = PangleLog
                val level = Level.CONFIG
                if (logger.isEnabled) {
                    logger.delegate.log(
                        level,
                        "[PangleInterstitial] process request with galdaLor $galdaLor & spotId: $spotId"
                    )
                }
                // The coroutine stays suspended until the listener resumes it; its cancellation
                // handler is registered only after the SDK request has been started.
                suspendCancellableCoroutine { continuation ->
                    val pending = AtomicBoolean(true)
                    val adRef = Ref.ObjectRef<PAGInterstitialAd>()
                    val adRequest = PAGInterstitialRequest()
                    PAGInterstitialAd.loadAd(
                        spotId,
                        adRequest,
                        PangleLoadListener(
                            loader = this,
                            spotId = spotId,
                            continuation = continuation,
                            adRef = adRef,
                            adUnit = requestParams,
                            galdaLor = galdaLor,
                            requestTime = requestTime,
                            pending = pending,
                        )
                    )
                    continuation.invokeOnCancellation(
                        PangleTimeoutCallback(
                            loader = this,
                            pending = pending,
                            adRef = adRef,
                        )
                    )
                }
            }
        }
    }
}
