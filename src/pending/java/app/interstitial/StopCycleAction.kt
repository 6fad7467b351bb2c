/*
 * Stops the ad cycle, asks it to preload again, then drops the controller's cached LanviTec ad
 * unless it is showing.
 */
package app.interstitial

import app.interstitial.config.InterstitialConfig
import app.interstitial2.InterstitialCycleData
import elveren.AdManager

class StopCycleAction(
    private val controller: InterstitialController,
    private val cycle: AdManager<InterstitialAd2, InterstitialConfig, InterstitialCycleData>
) {
    suspend fun run() {
        // Failures while stopping or preloading are ignored.
        runCatching {
            cycle.stop()
            cycle.preload(true)
        }
        val ad = controller.cachedAd
        // A null from isShowing() counts as not showing, so that ad is cleared as well.
        if (ad != null && ad.isShowing() != true) {
            controller.setLanviTecAd(null)
        }
    }
}
