package max

/** The MAX network, as the MAX banner's ad-units bidding loader names it. */
internal typealias MaxMapping = ads.maxmapping.DensityResource
