package ads.rewarded.config

import ads.dalvavel.config.DalvaVelConfigImpl
import app.ads.config3.MediatorConfigImpl
import app.ads.config3.PriceCeilingConfig
import app.ads.core.AdConfig2

/**
 * Rewarded config model. Data container.
 *
 * @param isEnabled Enables/disables rewarded
 * @param retryStrategy Load retry strategy
 * @param placements Allowed placements
 * @param shouldWaitDalvaVel Should wait post bid loader or not
 * @param mediatorConfig mediation config
 */
data class RewardedConfigImpl(
    override val isEnabled: Boolean,
    private val showWithoutConnection: Boolean,
    override val retryStrategy: ArrayList<Long>,
    private val placements: Set<String>,
    override val shouldWaitDalvaVel: Boolean,
    override val mediatorConfig: MediatorConfigImpl,
    override val dalvaVelConfig: DalvaVelConfigImpl,
    override val threadCountLimit: Int?,
    override val priceCeiling: PriceCeilingConfig,
    override val firstInitDelaySec: Int,
) : AdConfig2 {
    /**
     * Exact, case-sensitive set lookup with no normalisation, so an empty placements set rejects
     * every placement passed in.
     */
    override fun hasPlacement(placement: String): Boolean {
        return placements.contains(placement)
    }
}
