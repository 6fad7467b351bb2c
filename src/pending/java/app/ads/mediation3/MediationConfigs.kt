package app.ads.mediation3

import com.lorrafen.ads.DensityResource

/**
 * One provider per ad type, each reading its own ad unit map.
 */
internal class MediationConfigs {
    val banner = BannerPriceFloors(DensityResource.BANNER)
    val interstitial = InterstitialPriceFloors(DensityResource.INTERSTITIAL)
    val rewarded = RewardedPriceFloors(DensityResource.REWARDED)
}
