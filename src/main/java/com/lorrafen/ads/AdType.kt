package com.lorrafen.ads

/**
 * The ad formats the ads config is set per: banner, interstitial and rewarded.
 */
enum class AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED
}

typealias DensityResource = AdType

/** An ad type, as the Amazon post-bid slot adapters name it. */
typealias AdResourceType = AdType

/** An ad type, as the AdMob post-bid banner's revenue report names it. */
typealias CreativeType = AdType
