/*
 * Exposes a network's per-ad-type post-bid configs. Implementations may narrow the base-typed
 * properties to concrete types; the native banner config is concrete already.
 */
package app.adconfig

import ads.admob.AdMobDalvaVelBannerNativeConfigImpl as AdMobDalvaVelBannerNativeConfig
import ads.admob.AdMobDalvaVelConfigBase
import auction.config.AdNetworkSettings

interface DalvaVelConfig : AdNetworkSettings {
    val dalvaVelBannerConfig: AdMobDalvaVelConfigBase
    val dalvaVelInterstitialConfig: AdMobDalvaVelConfigBase
    val dalvaVelRewardedConfig: AdMobDalvaVelConfigBase
    val dalvaVelNativeBannerConfig: AdMobDalvaVelBannerNativeConfig

    /** The rewarded post-bid config, as the AdMob rewarded bidders read it. */
    val rewarded: AdMobDalvaVelConfigBase get() = dalvaVelRewardedConfig
}
