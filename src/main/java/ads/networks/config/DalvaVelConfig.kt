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
}
