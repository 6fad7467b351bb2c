package ads.maxmapping

/** The AppLovin MAX network, as the AppLovin post-bid banner names it. */
internal typealias ApplovinModule = DensityResource
