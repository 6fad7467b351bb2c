package time

/** The ads module's clock, as the MAX banner's ad-units bidding loader names it. */
typealias Calendar = ads.module.AdModuleDependencies
