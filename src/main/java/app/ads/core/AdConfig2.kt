/*
 * Contract every ad format's configuration implements: on/off state, placement lookup, network
 * settings, retry steps, thread limit and first-init delay.
 */
package app.ads.core

import ads.dalvavel.config.DalvaVelConfig
import app.ads.config3.MediatorConfig
import app.ads.config3.PriceCeilingConfig

interface AdConfig2 {

    /**
     * Placement-name lookup; InterstitialConfigImpl answers it by set membership.
     */
    fun hasPlacement(placement: String): Boolean

    val dalvaVelConfig: DalvaVelConfig

    val mediatorConfig: MediatorConfig

    val threadCountLimit: Int?

    val retryStrategy: List<Long>

    val priceCeiling: PriceCeilingConfig

    val shouldWaitDalvaVel: Boolean

    val isEnabled: Boolean

    val firstInitDelaySec: Int
}
