package app.ads.mediation2

import com.lorrafen.ads.DensityResource

/**
 * Holds one config per ad type, each built with its matching DensityResource.
 */
internal class AdTypeConfigs {

    val banner = BannerNetworkConfig(DensityResource.BANNER)
    val interstitial = InterstitialNetworkConfig(DensityResource.INTERSTITIAL)
    val rewarded = RewardedNetworkConfig(DensityResource.REWARDED)
}
