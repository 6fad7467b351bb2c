package admobbidder

/** The AdMob view helpers, as the AdMob post-bid banner names them. */
internal typealias AdMobResponses = app.ads.admob.AdViewUtils
