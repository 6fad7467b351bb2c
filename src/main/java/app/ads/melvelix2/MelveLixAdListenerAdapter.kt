package app.ads.melvelix2

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

/**
 * A base implementation of [LevelPlayInterstitialAdListener], providing empty
 * implementations for all its methods. This class serves as a base for creating custom
 * ad listeners that handle specific ad-related events.
 */
open class MelveLixAdListenerAdapter : LevelPlayInterstitialAdListener {

    /**
     * Every callback does nothing, so subclasses override only the events they handle. The load
     * events stay no-ops in InterstitialEventListener.
     */
    override fun onAdClicked(adInfo: LevelPlayAdInfo) = Unit

    override fun onAdClosed(adInfo: LevelPlayAdInfo) = Unit

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) = Unit

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) = Unit

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) = Unit

    override fun onAdLoadFailed(error: LevelPlayAdError) = Unit

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) = Unit

}
