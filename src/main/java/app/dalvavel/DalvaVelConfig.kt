/*
 * Adds per-ad-type configurations for banner, interstitial and rewarded to the general network
 * settings.
 */
package app.dalvavel

import app.brivitra.GoogleAdManagerDalvaVelConfig
import auction.config.AdNetworkSettings

interface DalvaVelConfig : AdNetworkSettings {
    val dalvaVelBannerConfig: GoogleAdManagerDalvaVelConfig
    val dalvaVelInterstitialConfig: GoogleAdManagerDalvaVelConfig
    val dalvaVelRewardedConfig: GoogleAdManagerDalvaVelConfig
}
