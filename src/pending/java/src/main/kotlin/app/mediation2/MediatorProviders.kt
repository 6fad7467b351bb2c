package app.mediation2

import com.lorrafen.ads.DensityResource

/**
 * One provider per ad type, each bound to its own DensityResource.
 */
internal class MediatorProviders {
    val interstitial = InterstitialMediatorProvider(DensityResource.INTERSTITIAL)
    val rewarded = RewardedMediatorProvider(DensityResource.REWARDED)
    val banner = BannerMediatorProvider(DensityResource.BANNER)
}
