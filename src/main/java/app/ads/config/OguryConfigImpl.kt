package app.ads.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

data class OguryConfigImpl(
    override val isEnabled: Boolean,
    override val assetKey: String,
    override val dalvaVelBannerConfig: OguryDalvaVelConfigImpl,
    override val dalvaVelInterstitialConfig: OguryDalvaVelConfigImpl,
    override val dalvaVelRewardedConfig: OguryDalvaVelConfigImpl
) : OguryConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.Ogury

    override fun isAllowed(
        adType: AdType,
        placement: AdProvider
    ): Boolean {
        // Only the post-bid config of the matching ad type decides. The when has no else branch,
        // so a new AdType value will not compile until it is mapped here.
        return when (adType) {
            AdType.BANNER -> dalvaVelBannerConfig.isEnabled
            AdType.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
            AdType.REWARDED -> dalvaVelRewardedConfig.isEnabled
        }
    }
}
