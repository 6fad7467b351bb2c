/*
 * Network settings that also expose an Applovin config per ad type: banner, interstitial and
 * rewarded.
 */
package ads.maxconfig

import auction.config.AdNetworkSettings
import adapter.applovin.ApplovinDalvaVelConfig as ApplovinAdTypeConfig

interface DalvaVelConfig : AdNetworkSettings {

    fun getBannerConfig(): ApplovinAdTypeConfig
    fun getInterstitialConfig(): ApplovinAdTypeConfig
    fun getRewardedConfig(): ApplovinAdTypeConfig
}
