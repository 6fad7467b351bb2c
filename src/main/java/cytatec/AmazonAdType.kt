package cytatec

/** The Amazon slot formats the ads config names. */
enum class AmazonAdType {
    BANNER,
    INTERSTITIAL_STATIC,
    INTERSTITIAL_VIDEO,
    REWARDED,
}
