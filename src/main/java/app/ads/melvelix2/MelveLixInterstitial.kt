package app.ads.melvelix2

import ads.ironsource3.IronSourceAdEvent
import android.app.Activity
import app.ads.model2.Ad2
import app.interstitial2.InterstitialEventTracker
import clock.AdModuleDependencies
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd

/**
 * [InterstitialImpl] backed by a [LevelPlayInterstitialAd].
 */
internal class MelveLixInterstitial(
    ad: IronSourceAdEvent,
    tracker: InterstitialEventTracker,
    val melveLixAd: LevelPlayInterstitialAd,
    val calendar: AdModuleDependencies,
) : InterstitialImpl(ad, tracker) {

    var interstitialData: IronSourceAdEvent = ad

    /**
     * The listener is set at construction and removed in destroy, so callbacks stop reaching this
     * object once it is destroyed.
     */
    init {
        melveLixAd.setListener(
            InterstitialEventListener(
                interstitial = this,
                callback = tracker
            )
        )
    }

    /**
     * Shows the ad if the base implementation allows it and the MelveLix ad is ready.
     */
    override fun canShow(activity: Activity, placement: String): Boolean {
        // The base show runs first. showAd is called only when the base allows showing and the
        // MelveLix ad is ready.
        if (super.canShow(activity, placement) && melveLixAd.isAdReady) {
            melveLixAd.showAd(
                activity,
                placement
            )
            return true
        }
        return false
    }

    /**
     * @return the current ad data.
     */
    override val adState: Ad2
        // Returns the latest data, which onAdInfoChanged may have replaced since construction.
        get() = interstitialData

    /**
     * Clears and destroys ad instance.
     */
    override fun destroy() {
        melveLixAd.setListener(null)
        super.destroy()
    }
}
