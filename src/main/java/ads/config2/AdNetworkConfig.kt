/*
 * Contract for one ad network's settings: per-format configs for banner, interstitial and rewarded
 * ads, plus its app id.
 */
package ads.config2

import adtype.AdTypeConfig
import auction.config.AdNetworkSettings

interface AdNetworkConfig : AdNetworkSettings {
    val bannerConfig: AdTypeConfig

    val interstitialConfig: AdTypeConfig

    val rewardedConfig: AdTypeConfig

    val appId: String
}
