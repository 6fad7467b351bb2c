/*
 * Constructor-filled InterstitialConfig. Each property comes straight from a constructor argument.
 * The placement set stays private and is reachable only through hasPlacement.
 */
package app.interstitial.config

import ads.dalvavel.config.DalvaVelConfigImpl
import app.ads.config3.MediatorConfigImpl
import app.ads.config3.PriceCeilingConfig

/**
 * retryStrategy is a mutable ArrayList, so changing it after construction also changes this
 * object's equals and hashCode.
 */
data class InterstitialConfigImpl(
    override val isEnabled: Boolean,
    override val showWithoutConnection: Boolean,
    override val retryStrategy: ArrayList<Long>,
    private val placements: Set<String>,
    override val delay: Long,
    override val shouldWaitDalvaVel: Boolean,
    override val gameDataConfig: InterstitialGameDataConfigImpl,
    override val lanviTecConfig: InterstitialLanviTecConfigImpl,
    override val userActionDelay: Int,
    override val mediatorConfig: MediatorConfigImpl,
    override val dalvaVelConfig: DalvaVelConfigImpl,
    override val threadCountLimit: Int?,
    override val priceCeiling: PriceCeilingConfig,
    override val forceCloseConfig: ForceCloseConfigImpl,
    override val firstInitDelaySec: Int,
) : InterstitialConfig {

    /**
     * Exact, case-sensitive set lookup; an empty placement set makes every call return false.
     */
    override fun hasPlacement(placement: String): Boolean {
        return placements.contains(placement)
    }
}
