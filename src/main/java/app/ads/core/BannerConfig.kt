/*
 * Declares only the contract; implementations supply every value and answer each placement check,
 * so readers of banner settings never see where the values come from.
 */
package app.ads.core

import ads.dalvavel.config.BannerDalvaVelConfig
import app.ads.config3.MediatorConfig
import app.ads.config3.PriceCeilingConfig

/**
 * Banner settings: on/off, placements, load retries, the mediator and post-bid configs.
 */
interface BannerConfig {
    val isEnabled: Boolean
    val shouldWaitDalvaVel: Boolean
    val retryStrategy: List<Long>
    val mediatorConfig: MediatorConfig
    val dalvaVelConfig: BannerDalvaVelConfig
    val threadCountLimit: Int?
    val priceCeiling: PriceCeilingConfig
    val firstInitDelaySec: Int

    /**
     * Answers for one placement name, separately from isEnabled; the interface itself does not say
     * how the two checks combine.
     */
    fun isPlacementEnabled(placement: String): Boolean
}
