package admob

/** The AdMob network, as the AdMob post-bid banner names it. */
internal typealias AdMobWrapper = ads.admob3.AdMobWrapperImpl
