package app.pangle.rewarded

import android.app.Activity
import tk.SessionTracker
import app.ads.model2.Ad2
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import rewarded2.RewardedAdListener

internal class PangleRewardedImpl(
    ad: Ad2,
    listener: RewardedAdListener,
    sessionTracker: SessionTracker
) : RewardedImpl(
    ad = ad,
    listener = listener,
    sessionTracker = sessionTracker
) {

    var rewarded: PAGRewardedAd? = null

    private val adData: Ad2 = ad

    override val ad2: Ad2
        get() = adData

    /** Always true; whether the network still holds the ad is checked in show. */
    override val canShow: Boolean
        get() = true

    /** The network's callbacks set the ad's state through the state machine's rules. */
    fun notifyEvent(event: Int) {
        transitionTo(event)
    }

    /**
     * With no loaded ad this returns false without calling super.show; the ad is shown only after
     * super.show accepts the placement.
     */
    override fun show(activity: Activity, placement: String): Boolean = rewarded?.let { interstitialHandler ->
        if (super.show(activity, placement)) {
            interstitialHandler.show(activity)
            true
        } else {
            false
        }
    } ?: false

    /**
     * Detach the interaction listener before dropping the reference, so the SDK ad stops calling
     * back into this destroyed controller.
     */
    override fun destroy() {
        rewarded?.setAdInteractionListener(null)
        rewarded = null
        super.destroy()
    }
}
