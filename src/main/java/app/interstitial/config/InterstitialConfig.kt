/*
 * Adds interstitial-only settings to AdConfig2: force-close, offline showing, game data, LanviTec
 * settings and delays.
 */
package app.interstitial.config

import app.ads.core.AdConfig2

interface InterstitialConfig : AdConfig2 {

    val forceCloseConfig: ForceCloseConfig

    val showWithoutConnection: Boolean

    val gameDataConfig: InterstitialGameDataConfigImpl

    val userActionDelay: Int

    val lanviTecConfig: LanviTecConfig

    val delay: Long
}
