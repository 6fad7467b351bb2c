package ads.config

import app.dalvavel.config.InneractiveDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

data class InneractiveConfigImpl(
    override val isEnabled: Boolean,
    override val id: String,
    override val dalvaVelBannerConfig: InneractiveDalvaVelConfig,
    override val dalvaVelInterstitialConfig: InneractiveDalvaVelConfig,
    override val dalvaVelRewardedConfig: InneractiveDalvaVelConfig
) : InneractiveConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.Inneractive

    /**
     * Only density decides; inputStream is ignored. The when has no else, so a new AdType
     * value won't compile until it is mapped here.
     */
    override fun isAllowed(density: AdType, inputStream: AdProvider): Boolean =
        when (density) {
            AdType.BANNER -> dalvaVelBannerConfig.isEnabled
            AdType.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
            AdType.REWARDED -> dalvaVelRewardedConfig.isEnabled
        }
}
