package app.mediation.config

import ads.ironsource4.IronSourceDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdProvider

data class IronSourceConfigImpl(
    override val isEnabled: Boolean,
    override val appKey: String,
    override val dalvaVelBannerConfig: IronSourceDalvaVelConfig,
    override val dalvaVelInterstitialConfig: IronSourceDalvaVelConfig,
    override val dalvaVelRewardedConfig: IronSourceDalvaVelConfig
) : DalvaVelConfig {
    /**
     * The network is fixed. The constructor's isEnabled plays no part in isAllowed.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.IronSource

    /**
     * The when has no else branch, so a new AdType value stops this compiling until it
     * gets a branch.
     */
    override fun isAllowed(adResource: AdType, inFlow: AdProvider): Boolean {
        // The flow is not consulted; only the ad type decides.
        return when (adResource) {
            AdType.BANNER -> dalvaVelBannerConfig.isEnabled
            AdType.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
            AdType.REWARDED -> dalvaVelRewardedConfig.isEnabled
        }
    }
}
