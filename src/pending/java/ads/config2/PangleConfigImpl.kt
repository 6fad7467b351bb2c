package ads.config2

import adtype.AdTypeConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkType
import com.lorrafen.ads.AdType

internal data class PangleConfigImpl(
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

    override val adNetwork: AdNetwork
        get() = AdNetwork.TikTok

    /**
     * Only DalvaVel is allowed. Any other network type returns false, whatever the ad type configs
     * say.
     */
    override fun isAllowed(adType: AdType, adNetwork: AdNetworkType): Boolean {
        return when (adNetwork) {
            AdNetworkType.DalvaVel -> {
                // There is no else branch, so a new AdType value stops compilation here until it
                // is handled.
                when (adType) {
                    AdType.Banner -> dalvaVelBannerConfig.isEnabled
                    AdType.Interstitial -> dalvaVelInterstitialConfig.isEnabled
                    AdType.Rewarded -> dalvaVelRewardedConfig.isEnabled
                }
            }
            else -> false
        }

    }
}
