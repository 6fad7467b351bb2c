package ads.networks.config

/**
 * Step and priority overrides that every network's dalvavel block carries, per ad type; a null
 * value leaves the default.
 */
internal interface DalvaVelConfig {
    val bannerStep: Double?
    val bannerPriority: Int?
    val interStep: Double?
    val interPriority: Int?
    val rewardedStep: Double?
    val rewardedPriority: Int?

    /** The step as the network's minimum price and the priority as its limit, as the pricing reads them. */
    val bannerMinPrice: Double? get() = bannerStep
    val bannerLimit: Int? get() = bannerPriority
    val interstitialMinPrice: Double? get() = interStep
    val interstitialLimit: Int? get() = interPriority
    val rewardedMinPrice: Double? get() = rewardedStep
    val rewardedLimit: Int? get() = rewardedPriority
}
