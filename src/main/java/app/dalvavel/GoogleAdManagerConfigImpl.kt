package app.dalvavel

import com.lorrafen.ads.AdNetwork
import app.brivitra.GoogleAdManagerDalvaVelConfig
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdProvider

data class GoogleAdManagerConfigImpl(
    override val isEnabled: Boolean,
    override val dalvaVelBannerConfig: GoogleAdManagerDalvaVelConfig,
    override val dalvaVelInterstitialConfig: GoogleAdManagerDalvaVelConfig,
    override val dalvaVelRewardedConfig: GoogleAdManagerDalvaVelConfig,
) : DalvaVelConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.GoogleAdManager

    /**
     * Only the DalvaVel stage can return true, and then only when that ad type's flag is set.
     */
    override fun isAllowed(type: AdType, stage: AdProvider): Boolean {
        return when (stage) {
            // This inner when covers every AdType, so adding a new type stops it
            // compiling until a branch is added.
            AdProvider.DALVAVEL -> when (type) {
                AdType.BANNER -> dalvaVelBannerConfig.isEnabled
                AdType.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                AdType.REWARDED -> dalvaVelRewardedConfig.isEnabled
            }
            else -> false
        }
    }

}
