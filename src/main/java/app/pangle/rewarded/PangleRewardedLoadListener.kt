/*
 * Receives the network's load result for one rewarded request and resumes the suspended request
 * with it. On success it stores the ad in the shared holder and builds ad data and a controller
 * that receives the ad's interaction events, then reports success. On error it reports the code as
 * a failure. Both paths resume only while the continuation is still active.
 */
package app.pangle.rewarded

import ads.bid.BidRequestResult
import app.rewarded2.RewardedAdapter
import ads.pangle.interaction.InteractionListenerWrapper
import app.ads.model2.AdData2
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import rewarded2.RewardedAdEventLogger
import java.util.concurrent.atomic.AtomicBoolean

internal class PangleRewardedLoadListener(
    private val controller: PangleRewardedController,
    private val loading: AtomicBoolean,
    private val adHolder: Ref.ObjectRef<PAGRewardedAd?>,
    private val adUnitId: String,
    private val continuation: CancellableContinuation<BidRequestResult<RewardedAdapter>>,
    private val adRequest: RewardedDalvaVelParams,
    private val galdaLor: Double,
    private val requestTime: Long
) : PAGRewardedAdLoadListener {

    override fun onAdLoaded(ad: PAGRewardedAd?) {
        // A null ad is ignored, so the request stays suspended until it is cancelled.
        ad ?: return
        adHolder.element = ad

        val adData = AdData2(
            adType = controller.adType,
            impressionId = adRequest.impressionId,
            galdaLor = galdaLor,
            loadTime = requestTime,
            createTime = controller.calendar.now(),
            network = (controller.provider as PangleRewardedWrapper).adNetwork,
            adUnit = adUnitId
        )

        val adController = PangleRewardedImpl(
            ad = adData,
            listener = RewardedAdEventLogger(adData, true, controller.metrics),
            sessionTracker = controller.sessionTracker
        ).also {
            it.rewarded = ad
            ad.setAdInteractionListener(
                InteractionListenerWrapper(it)
            )
        }

        val result = controller.onRequestSuccess(adUnitId, null, galdaLor, adController)
        // Cleared before resuming, so a later cancel handler no longer treats the load as pending.
        loading.set(false)
        // If the request was cancelled meanwhile, the loaded ad is unwired from its controller
        // instead.
        if (continuation.isActive) continuation.resume(result) else ad.setAdInteractionListener(null)
    }

    override fun onError(code: Int, message: String?) {

        val ad: PAGRewardedAd? = adHolder.element
        if (loading.get()) {
            ad?.setAdInteractionListener(null)
        }

        // The numeric code becomes the failure reason as text, for example 3 becomes "3".
        val result = controller.onRequestFail(adUnitId, code.toString())
        if (continuation.isActive) continuation.resume(result)
    }
}
