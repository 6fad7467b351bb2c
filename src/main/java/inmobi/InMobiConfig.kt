/*
 * Defines InMobi settings: an id plus one config per ad format (banner, interstitial, rewarded),
 * on top of network settings and a switch.
 */
package inmobi

import app.inmobi.InMobiDalvaVelConfig
import auction.config.AdNetworkSettings
import auction.config.Switchable

interface InMobiConfig : AdNetworkSettings, Switchable {

    val id: String

    val dalvaVelBannerConfig: InMobiDalvaVelConfig
    val dalvaVelInterstitialConfig: InMobiDalvaVelConfig
    val dalvaVelRewardedConfig: InMobiDalvaVelConfig
}
