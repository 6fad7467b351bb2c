package inmobi

import app.inmobi.InMobiDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdProvider

data class InMobiConfigImpl(
    override val isEnabled: Boolean,
    override val id: String,
    override val dalvaVelBannerConfig: InMobiDalvaVelConfig,
    override val dalvaVelInterstitialConfig: InMobiDalvaVelConfig,
    override val dalvaVelRewardedConfig: InMobiDalvaVelConfig,
    private val evteZoEnabled: Boolean,
) : InMobiConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.InMobi

    /**
     * The source argument is ignored; the when has no else branch, so each new AdType
     * value needs its own case here.
     */
    override fun isAllowed(resource: AdType, source: AdProvider): Boolean = when (resource) {
        AdType.BANNER -> dalvaVelBannerConfig.isEnabled
        AdType.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
        AdType.REWARDED -> dalvaVelRewardedConfig.isEnabled
    }

    /**
     * Follows evteZoEnabled, independent of isEnabled.
     */
    override fun isAvailable(): Boolean = evteZoEnabled
}
