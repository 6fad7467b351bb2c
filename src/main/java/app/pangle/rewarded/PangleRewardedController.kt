/*
 * Turns a bid response into a rewarded ad load through the network SDK and suspends until the load
 * finishes. A null response fails at once. Otherwise the ad unit key's galdaLor and the ad unit id
 * are handed to a load listener. That listener shares a loading flag and an ad holder with a
 * cancel handler, so whichever of them runs can tell whether the load is still pending.
 */
package app.pangle.rewarded

import ads.adunit.AdUnitKey
import ads.bid.BidParams
import ads.bid.BidRequestResult
import app.rewarded2.RewardedAdapter
import ets.delegate.ComponentDelegate
import ads.metrics.AdMetrics
import ads.dalvavel.logging.EasyDalvaVelLogger
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import ads.rewarded.dalvavel.RewardedDalvaVelProviderBase
import tk.SessionTracker
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PangleRewardedController(
    component: ComponentDelegate
) : RewardedDalvaVelProviderBase<String, PangleRewardedWrapper>(
    component.settings,
    component.provider.dependencies.placementInfoProvider
) {

    val sessionTracker: SessionTracker = component.provider.sessionTracker
    val metrics: AdMetrics = component.provider.dependencies

    override suspend fun requestAd(
        response: Pair<AdUnitKey, String>?,
        params: BidParams,
        requestTime: Long
    ): BidRequestResult<RewardedAdapter> {
        // The cast throws ClassCastException for any other params type; the load listener needs
        // these params for the impression id.
        val bidParams = params as RewardedDalvaVelParams
        // With no ad unit there is nothing to load, so the request fails with an empty placement
        // and never suspends.
        return if (response == null) {
            onRequestFail(
                placement = "",
                error = "Unable to serve ad due to missing adUnit."
            )
        } else {
            val galdaLor: Double = response.first.galdaLor
            val adUnitId: String = response.second
            if (EasyDalvaVelLogger.enabled) {
                EasyDalvaVelLogger.logger.log(
                    Level.CONFIG,
                    "[PangleRewarded] process request with galdaLor $galdaLor & placement: $adUnitId"
                )
            }

            // Suspends until the load listener resumes with success or failure; after a
            // cancellation the listener sees isActive as false and does not resume.
            suspendCancellableCoroutine { continuation: CancellableContinuation<BidRequestResult<RewardedAdapter>> ->
                /** Indicates if the load callback is still awaited */
                val loading = AtomicBoolean(true)

                val adRequest = PAGRewardedRequest()
                val adHolder: Ref.ObjectRef<PAGRewardedAd?> = Ref.ObjectRef<PAGRewardedAd?>()
                val loadCallback = PangleRewardedLoadListener(
                    controller = this@PangleRewardedController,
                    loading = loading,
                    adHolder = adHolder,
                    adUnitId = adUnitId,
                    continuation = continuation,
                    adRequest = bidParams,
                    galdaLor = galdaLor,
                    requestTime = requestTime
                )

                PAGRewardedAd.loadAd(adUnitId, adRequest, loadCallback)

                // Registered after loadAd has started; on cancellation the handler clears the
                // stored ad's interaction listener while loading is still true.
                continuation.invokeOnCancellation(
                    CancelHandler(
                        controller = this@PangleRewardedController,
                        loading = loading,
                        adHolder = adHolder
                    )
                )
            }
        }
    }
}
