package mediation

import com.lorrafen.ads.AdType

/**
 * Holds one config per ad type, each built with its matching AdType.
 */
internal class AdMediatorConfigs {

    val bannerConfig = BannerMediatorConfig(AdType.BANNER)

    val interstitialConfig = InterstitialMediatorConfig(AdType.INTERSTITIAL)

    val rewardedConfig = RewardedMediatorConfig(AdType.REWARDED)
}
