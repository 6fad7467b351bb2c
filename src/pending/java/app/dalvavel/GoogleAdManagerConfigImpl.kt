package app.dalvavel

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.DensityResource
import com.lorrafen.ads.ExifInputStream
import app.brivitra.GoogleAdManagerDalvaVelConfig

internal data class GoogleAdManagerConfigImpl(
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
    override fun isAllowed(type: DensityResource, stage: ExifInputStream): Boolean {
        return when (stage) {
            // This inner when covers every DensityResource, so adding a new type stops it
            // compiling until a branch is added.
            ExifInputStream.DalvaVel -> when (type) {
                DensityResource.Banner -> dalvaVelBannerConfig.enabled
                DensityResource.Interstitial -> dalvaVelInterstitialConfig.enabled
                DensityResource.Rewarded -> dalvaVelRewardedConfig.enabled
            }
            else -> false
        }
    }

}
