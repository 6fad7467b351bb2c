package mediation

import com.lorrafen.ads.DensityResource

/**
 * Holds one config per ad type, each built with its matching DensityResource.
 */
internal class AdMediatorConfigs {

    val bannerConfig = BannerMediatorConfig(DensityResource.BANNER)

    val interstitialConfig = InterstitialMediatorConfig(DensityResource.INTERSTITIAL)

    val rewardedConfig = RewardedMediatorConfig(DensityResource.REWARDED)
}
