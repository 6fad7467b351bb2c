/*
 * Routes LevelPlay interstitial callbacks to MelveLixInterstitial. Display, display failure, click
 * and close each call tryTransition with their own code, while an info change rebuilds the ad
 * data. The new data goes to both the interstitial and the tracker so that they report the same
 * values. Load callbacks keep the empty bodies of the base class.
 */
package app.ads.melvelix2

import easyinterstitial.EasyInterstitialLogger
import ads.ironsource3.IronSourceAdEvent
import app.interstitial2.InterstitialEventTracker
import com.lorrafen.ads.AdType
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import price.AdUnitKey
import java.util.logging.Level

/**
 * Extended [LevelPlayInterstitialAdListener] which notifies when a given [LevelPlayInterstitialAd]
 * has been clicked, displayed, failed to display, or closed.
 */
internal class InterstitialEventListener(
    val interstitial: MelveLixInterstitial,
    val callback: InterstitialEventTracker,
) : MelveLixAdListenerAdapter() {

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        interstitial.tryTransition(5)
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        interstitial.tryTransition(6)
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        interstitial.tryTransition(4)
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        interstitial.tryTransition(3)
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        /* Replaces the ad data with one carrying the latest revenue and instance info. */
        val data = interstitial.interstitialData
        // Keeps the original id and timestamp and uses now as the response time. Revenue is
        // multiplied by 1000, so 0.0025 becomes an AdUnitKey of 2.5.
        val ad = IronSourceAdEvent(
            AdType.INTERSTITIAL,
            data.id,
            data.timestamp,
            interstitial.calendar.now(),
            AdUnitKey(adInfo.revenue * 1000.0),
            adInfo.adUnitId,
            adInfo.instanceId,
            adInfo.instanceName,
            adInfo.creativeId,
            adInfo.adNetwork
        )
        // Both references are updated because adState reads interstitialData while the tracker
        // keeps its own adData.
        interstitial.interstitialData = ad
        callback.adData = ad
        val interstitialLog = EasyInterstitialLogger
        val level = Level.WARNING
        // Logs only when the interstitial logger is enabled, and logs at WARNING level.
        if (interstitialLog.isEnabled) {
            interstitialLog.logger.log(level, "${interstitial.tag} onAdInfoChanged $adInfo")
        }
    }
}
