/*
 * Ogury settings: an asset key and one DalvaVel config each for banner, interstitial and rewarded.
 */
package app.ads.config

import auction.config.AdNetworkSettings

interface OguryConfig : AdNetworkSettings {
    val assetKey: String
    val dalvaVelBannerConfig: OguryDalvaVelConfigImpl
    val dalvaVelInterstitialConfig: OguryDalvaVelConfigImpl
    val dalvaVelRewardedConfig: OguryDalvaVelConfigImpl
}
