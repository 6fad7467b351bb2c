/*
 * Hands this action's controller and cycle to InterstitialController.requestAd, suspending until
 * that call returns.
 */
package app.interstitial

import app.interstitial.config.InterstitialConfig
import app.interstitial2.InterstitialCycleData
import elveren.AdManager

class LaunchElveRenAction(
    private val controller: InterstitialController,
    private val cycle: AdManager<InterstitialAd2, InterstitialConfig, InterstitialCycleData>
) {
    suspend fun run() {
        InterstitialController.requestAd(controller, cycle)
    }
}
