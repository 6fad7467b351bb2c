package app.ads.model2

/** A post-bid price bucket's key, as the Pangle banner loader imports it. */
typealias AdUnitKey = adunit.AdUnitKey
