package app.ironsource

import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.ironsource.mediationsdk.IronSource
import ads.ironsource3.IronSourceAdEvent
import ads.ironsource3.MelveLixAdNetwork
import rewarded2.RewardedAdEventLogger
import tk.SessionTracker

internal class IronSourceRewardedAd(
    adEvent: IronSourceAdEvent,
    eventLogger: RewardedAdEventLogger,
    sessionTracker: SessionTracker,
    private val adapterState: MelveLixAdNetwork
) : RewardedImpl(adEvent, eventLogger, sessionTracker) {

    /**
     * This ad becomes the listener's only target, replacing any earlier one.
     */
    init {
        adapterState.rewardedListener.delegate = IronSourceRewardedListener(this)
    }

    override fun showAd(activity: Activity, adUnitId: String): Boolean {
        // MelveLix is asked only if the base check passes, and shows only when a video is
        // available.
        return super.showAd(activity, adUnitId) && IronSource.isRewardedVideoAvailable().also {
            if (it) {
                IronSource.showRewardedVideo(activity, adUnitId)
            }
        }
    }

    override fun destroy() {
        // Detached before the base destroy, so later MelveLix callbacks never reach this ad.
        adapterState.rewardedListener.delegate = null
        super.destroy()
    }
}
