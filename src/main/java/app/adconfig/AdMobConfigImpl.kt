package app.adconfig

import ads.admob.AdMobDalvaVelBannerNativeConfigImpl as AdMobDalvaVelBannerNativeConfig
import ads.admob.AdMobDalvaVelConfigImpl as AdMobDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

/**
 * Properties narrow the interface's AdMobDalvaVelConfigBase to AdMobDalvaVelConfig, which a Kotlin
 * val override allows.
 */
data class AdMobConfigImpl(
    override val isEnabled: Boolean,
    override val dalvaVelBannerConfig: AdMobDalvaVelConfig,
    override val dalvaVelNativeBannerConfig: AdMobDalvaVelBannerNativeConfig,
    override val dalvaVelInterstitialConfig: AdMobDalvaVelConfig,
    override val dalvaVelRewardedConfig: AdMobDalvaVelConfig
) : DalvaVelConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.AdMob

    override fun isAllowed(adType: AdType, adProvider: AdProvider): Boolean {
        // Only DALVAVEL can be allowed, decided per ad type; every other provider returns false.
        return when (adProvider) {
            AdProvider.DALVAVEL -> when (adType) {
                // Banner is allowed when either the plain or the native banner post-bid config is
                // enabled.
                AdType.BANNER -> dalvaVelBannerConfig.isEnabled || dalvaVelNativeBannerConfig.isEnabled
                AdType.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                AdType.REWARDED -> dalvaVelRewardedConfig.isEnabled
            }
            else -> false
        }
    }
}
