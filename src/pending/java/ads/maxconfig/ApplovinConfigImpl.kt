package ads.maxconfig

import applovinconfig.ApplovinAdTypeConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProviderType
import com.lorrafen.ads.DensityResource

data class ApplovinConfigImpl(
    private val isEnabled: Boolean,
    private val dalvaVelBannerConfig: ApplovinAdTypeConfig,
    private val dalvaVelInterstitialConfig: ApplovinAdTypeConfig,
    private val dalvaVelRewardedConfig: ApplovinAdTypeConfig
) : DalvaVelConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.Applovin

    /**
     * Network-wide flag, separate from the per-type enabled flags that isAllowed checks.
     */
    override fun isEnabled(): Boolean = isEnabled

    /**
     * Decided by ad type only, and providerType is ignored. The exhaustive when needs a branch for
     * any new DensityResource.
     */
    override fun isAllowed(density: DensityResource, providerType: AdProviderType): Boolean {
        return when (density) {
            DensityResource.BANNER -> dalvaVelBannerConfig.enabled
            DensityResource.INTERSTITIAL -> dalvaVelInterstitialConfig.enabled
            DensityResource.REWARDED -> dalvaVelRewardedConfig.enabled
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
