/*
 * Declares the Inneractive network settings: an id plus separate banner, interstitial and rewarded
 * configs that InneractiveConfigImpl checks per ad type.
 */
package ads.config

import app.dalvavel.config.InneractiveDalvaVelConfig
import auction.config.AdNetworkSettings

interface InneractiveConfig : AdNetworkSettings {

    val id: String

    val dalvaVelBannerConfig: InneractiveDalvaVelConfig

    val dalvaVelInterstitialConfig: InneractiveDalvaVelConfig

    val dalvaVelRewardedConfig: InneractiveDalvaVelConfig

}
