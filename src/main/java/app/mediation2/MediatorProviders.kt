package app.mediation2

import com.lorrafen.ads.AdType

/**
 * One provider per ad type, each bound to its own AdType.
 */
internal class MediatorProviders {
    val interstitial = InterstitialMediatorProvider(AdType.INTERSTITIAL)
    val rewarded = RewardedMediatorProvider(AdType.REWARDED)
    val banner = BannerMediatorProvider(AdType.BANNER)
}
