package ads.max

/** The MAX network as the rewarded ad-units bidding loader names it. */
internal typealias MaxWrapper = ads.maxmapping.DensityResource
