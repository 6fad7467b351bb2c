package pricing

/** A post-bid price bucket's key, as the AdMob post-bid banner names it. */
typealias Price = adunit.AdUnitKey
