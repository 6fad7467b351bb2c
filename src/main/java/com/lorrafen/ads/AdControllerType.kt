package com.lorrafen.ads

/**
 * Keys of the per-controller info providers that AdsManager creates and the ads bootstrap attaches
 * its controllers to; unlike [AdType] it also names the main cross-promo controller.
 */
enum class AdControllerType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    PROMO_MAIN
}
