package ads.bidmachine.rewarded

import android.app.Activity
import app.ads.model2.AdData2
import app.ads.model2.Ad2
import rewarded2.RewardedAdEventLogger
import app.session.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import io.bidmachine.AdRequest
import io.bidmachine.rewarded.RewardedAd

/**
 * BidMachine rewarded ad based on [RewardedImpl].
 */
internal class BidMachineRewardedAd(
    adData: AdData2,
    eventLogger: RewardedAdEventLogger,
    rewardedAd: RewardedAd,
    sessionTracker: SessionTracker,
    private val request: AdRequest<*, *, *>
) : RewardedImpl(adData, eventLogger, sessionTracker) {

    private var rewardedAd: RewardedAd? = rewardedAd

    private val adData: AdData2 = adData

    override val ad2: Ad2
        get() = adData

    /** Always true; whether the network still holds the ad is checked in show. */
    override val canShow: Boolean
        get() = true

    /** The network's callbacks set the ad's state through the state machine's rules. */
    fun notifyEvent(event: Int) {
        transitionTo(event)
    }

    init {
        this.rewardedAd?.setListener(BidMachineRewardedListener(this))
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // The base show runs first and the SDK ad is shown only when it returns true; after
        // destroy this always returns false.
        val result = rewardedAd?.takeIf { super.show(activity, placement) }
            ?.also { it.show() } != null

        return result
    }

    /**
     * The SDK ad is released and cleared before the base teardown, so later show calls do nothing.
     */
    override fun destroy() {
        rewardedAd?.destroy()
        rewardedAd = null
        super.destroy()
    }

    /**
     * Both win and loss go to the request used to load the ad and always return true.
     */
    override fun reportWin(): Boolean {
        request.notifyMediationWin()

        return true
    }

    override fun reportLoss(): Boolean {
        request.notifyMediationLoss()

        return true
    }
}
