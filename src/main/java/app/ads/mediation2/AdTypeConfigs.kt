package app.ads.mediation2

import com.lorrafen.ads.AdType

/**
 * Holds one config per ad type, each built with its matching AdType.
 */
internal class AdTypeConfigs {

    val banner = BannerNetworkConfig(AdType.BANNER)
    val interstitial = InterstitialNetworkConfig(AdType.INTERSTITIAL)
    val rewarded = RewardedNetworkConfig(AdType.REWARDED)
}
