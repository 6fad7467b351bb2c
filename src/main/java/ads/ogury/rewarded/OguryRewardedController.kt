package ads.ogury.rewarded

import android.app.Activity
import app.ads.model.AdData
import app.ads.model2.Ad2
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.ogury.ad.OguryRewardedAd
import rewarded2.RewardedAdListener
import tk.SessionTracker

internal class OguryRewardedController(
    adData: AdData,
    listener: RewardedAdListener,
    sessionTracker: SessionTracker
) : RewardedImpl(adData, listener, sessionTracker) {

    private var ad: OguryRewardedAd? = null

    private val adData: AdData = adData

    override val ad2: Ad2
        get() = adData

    /** Always true; whether the network has the ad is checked in show. */
    override val canShow: Boolean
        get() = true

    /** The network's callbacks set the ad's state through the state machine's rules. */
    fun notifyEvent(event: Int) {
        transitionTo(event)
    }

    fun setAd(ad: OguryRewardedAd) {
        this.ad = ad
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // A local copy lets the null and isLoaded checks hold even if destroy() clears the field.
        val ad = ad

        // The base show runs only for a set, loaded ad, and ad.show() only if the base returns
        // true.
        return if (ad != null && ad.isLoaded && super.show(activity, placement)) {
            ad.show()
            true
        } else {
            false
        }
    }

    override fun destroy() {
        ad = null
        super.destroy()
    }
}
