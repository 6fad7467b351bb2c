/*
 * Wraps a loaded Inneractive spot as a rewarded ad on top of RewardedImpl. On creation it takes
 * the spot's selected unit controller if it is a fullscreen one. It attaches the fullscreen and
 * rewarded listeners, which feed SDK events back through updateState, and destroy detaches them
 * before the base cleanup. Showing needs the base class to allow it and the controller to report
 * the ad as available.
 */
package ads.inneractive4

import android.app.Activity
import app.ads.model2.Ad2
import app.ads.model2.AdData2
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import rewarded2.RewardedAdEventLogger
import tk.SessionTracker

internal class InneractiveRewardedAd(
    private val adData: AdData2,
    eventLogger: RewardedAdEventLogger,
    sessionTracker: SessionTracker,
    spot: InneractiveAdSpot
) : RewardedImpl(adData, eventLogger, sessionTracker) {

    val fullscreenController = spot.selectedUnitController as? InneractiveFullscreenUnitController

    init {
        fullscreenController?.run {
            setEventsListener(InneractiveFullscreenListener(
                this@InneractiveRewardedAd, adData))
            setRewardedListener(InneractiveRewardedListener(this@InneractiveRewardedAd))
        }
    }

    override val ad2: Ad2
        get() = adData

    /** Always true; whether the network has the ad is checked in show. */
    override val canShow: Boolean
        get() = true

    /** The network's callbacks set the ad's state through the state machine's rules. */
    fun updateState(newState: Int) {
        transitionTo(newState)
    }

    override fun destroy() {
        fullscreenController?.run {
            setEventsListener(null)
            setRewardedListener(null)
        }

        super.destroy()
    }

    /**
     * With no fullscreen controller, this returns false without calling the base show; when the
     * base refuses, the controller's availability isn't checked.
     */
    override fun show(activity: Activity, placement: String): Boolean {
        return fullscreenController?.let { controller ->
            if(super.show(activity, placement) && controller.isAvailable) {
                controller.show(activity)
                true
            } else {
                false
            }
        } ?: false
    }
}
