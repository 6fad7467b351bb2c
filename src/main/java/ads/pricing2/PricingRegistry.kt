/*
 * Holds one pricing object per ad type: banner, interstitial and rewarded.
 */
package ads.pricing2

import com.lorrafen.ads.AdType

internal class PricingRegistry {

    val banner = BannerPricing(AdType.BANNER)
    val interstitial = InterstitialPricing(AdType.INTERSTITIAL)
    val rewarded = RewardedPricing(AdType.REWARDED)

}
