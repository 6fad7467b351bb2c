/*
 * Holds the Applovin network settings as one enabled flag plus one per-ad-type config each for
 * banner, interstitial and rewarded. It answers isAllowed from those configs' own isEnabled flags,
 * and the getters return the stored configs unchanged.
 */
package ads.maxconfig

import adapter.applovin.ApplovinDalvaVelConfig as ApplovinAdTypeConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProviderType
import com.lorrafen.ads.AdType

/**
 * isAllowed does not read the top-level isEnabled, so a type can be allowed while this flag is
 * false.
 */
data class ApplovinConfigImpl(
    override val isEnabled: Boolean,
    private val dalvaVelBannerConfig: ApplovinAdTypeConfig,
    private val dalvaVelInterstitialConfig: ApplovinAdTypeConfig,
    private val dalvaVelRewardedConfig: ApplovinAdTypeConfig
) : DalvaVelConfig {

    /**
     * Always Applovin, whatever the constructor arguments.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.Applovin

    /**
     * Decided by ad type only, and providerType is ignored. The exhaustive when needs a branch for
     * any new AdType.
     */
    override fun isAllowed(density: AdType, providerType: AdProviderType): Boolean {
        return when (density) {
            AdType.BANNER -> dalvaVelBannerConfig.isEnabled
            AdType.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
            AdType.REWARDED -> dalvaVelRewardedConfig.isEnabled
        }
    }

    override fun getBannerConfig(): ApplovinAdTypeConfig {
        return dalvaVelBannerConfig
    }

    override fun getInterstitialConfig(): ApplovinAdTypeConfig {
        return dalvaVelInterstitialConfig
    }

    override fun getRewardedConfig(): ApplovinAdTypeConfig {
        return dalvaVelRewardedConfig
    }
}
