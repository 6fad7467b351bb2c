package ads.pricing2

import com.lorrafen.ads.DensityResource

/**
 * One pricing per ad type, each reading its own placement map.
 */
internal class PricingRegistry {

    val banner = BannerPricing(DensityResource.BANNER)
    val interstitial = InterstitialPricing(DensityResource.INTERSTITIAL)
    val rewarded = RewardedPricing(DensityResource.REWARDED)

}
