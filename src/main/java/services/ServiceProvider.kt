package services

/** Verve's post-bid banner zones, as the banner's dependencies delegate names them. */
internal typealias ServiceProvider = analyticsbanner.AdEventListener
