/*
 * Holds one config provider each for banner, interstitial and rewarded ads, created when the
 * holder is.
 */
package app.ads.mediation3

import com.lorrafen.ads.AdType

internal class MediationConfigs {
    val banner = BannerPriceFloors(AdType.BANNER)
    val interstitial = InterstitialPriceFloors(AdType.INTERSTITIAL)
    val rewarded = RewardedPriceFloors(AdType.REWARDED)
}
