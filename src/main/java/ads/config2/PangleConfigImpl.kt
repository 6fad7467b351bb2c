/*
 * Holds one network's enabled flag, app id and three per-format configs, and decides which
 * provider and format pairs may serve ads. The format configs are only read through the overrides,
 * and isAllowed reads each format config's own isEnabled flag.
 */
package ads.config2

import adtype.AdTypeConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

data class PangleConfigImpl(
    override val isEnabled: Boolean,
    override val appId: String,
    private val dalvaVelBannerConfig: AdTypeConfig,
    private val dalvaVelInterstitialConfig: AdTypeConfig,
    private val dalvaVelRewardedConfig: AdTypeConfig,
) : AdNetworkConfig {

    override val bannerConfig: AdTypeConfig
        get() = dalvaVelBannerConfig

    override val interstitialConfig: AdTypeConfig
        get() = dalvaVelInterstitialConfig

    override val rewardedConfig: AdTypeConfig
        get() = dalvaVelRewardedConfig

    /**
     * Always reports TikTok, whatever the constructor arguments are.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.TikTok

    /**
     * Only DalvaVel is allowed. Any other network type returns false, whatever the ad type configs
     * say.
     */
    override fun isAllowed(adType: AdType, adNetwork: AdProvider): Boolean {
        // The top-level isEnabled is not checked here, so a format can pass while the whole config
        // is disabled.
        return when (adNetwork) {
            AdProvider.DALVAVEL -> {
                // This when has no else, so it must name every AdType value and a new value forces
                // a new branch here.
                when (adType) {
                    AdType.BANNER -> dalvaVelBannerConfig.isEnabled
                    AdType.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                    AdType.REWARDED -> dalvaVelRewardedConfig.isEnabled
                }
            }
            else -> false
        }

    }
}
