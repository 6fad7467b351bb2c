package ads.pangle.interaction

import app.pangle.rewarded.PangleRewardedImpl
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener

/**
 * Passes the shown Pangle rewarded ad's callbacks on to its controller as state codes: shown 3,
 * clicked 5, rewarded 6, dismissed 7.
 */
internal class InteractionListenerWrapper(
    private val controller: PangleRewardedImpl
) : PAGRewardedAdInteractionListener {

    override fun onAdShowed() {
        controller.notifyEvent(3)
    }

    override fun onAdClicked() {
        controller.notifyEvent(5)
    }

    override fun onUserEarnedReward() {
        controller.notifyEvent(6)
    }

    override fun onAdDismissed() {
        controller.notifyEvent(7)
    }
}
