/*
 * Clears the cached ads of the given AdManager cycle when run, and does nothing else.
 */
package app.interstitial

import app.interstitial.config.InterstitialConfig
import app.interstitial2.InterstitialCycleData
import elveren.AdManager

class ElveRenResetAction(
    private val cycle: AdManager<InterstitialAd2, InterstitialConfig, InterstitialCycleData>
) {
    fun run() {
        cycle.clearCache()
    }
}
