/*
 * Inputs to the close-button watcher's handleEvent: a shown ad, a new force-close config, or a
 * close.
 */
package app.interstitial

import app.interstitial.config.ForceCloseConfig

internal sealed class InterstitialEvent {

    data class Shown(val ad: InterstitialAd2) : InterstitialEvent()

    data class UpdateConfig(val config: ForceCloseConfig) : InterstitialEvent()

    data object Closed : InterstitialEvent()
}
