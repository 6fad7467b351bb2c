package com.lorrafen.ads

/**
 * The ad formats the ads config is set per: banner, interstitial and rewarded.
 */
enum class AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED;

    /** The MAX banner's ad units, main and second, as its ad-unit controller names them. */
    companion object {
        val MAIN get() = app.ads.model.AdUnitType.MAIN
        val SECOND get() = app.ads.model.AdUnitType.SECOND
    }
}

/** An ad type, as the Amazon post-bid slot adapters name it. */
typealias AdResourceType = AdType

/** An ad type, as the AdMob post-bid banner's revenue report names it. */
typealias CreativeType = AdType
