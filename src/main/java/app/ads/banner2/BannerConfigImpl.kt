/*
 * Holds banner settings as an immutable value and answers placement checks by set membership
 * alone.
 */
package app.ads.banner2

import ads.dalvavel.config.BannerDalvaVelConfig
import app.ads.config3.BannerMediatorConfig
import app.ads.config3.PriceCeilingConfig
import app.ads.core.BannerConfig

data class BannerConfigImpl(
    override val isEnabled: Boolean,
    val placements: Set<String>,
    override val shouldWaitDalvaVel: Boolean,
    override val retryStrategy: ArrayList<Long>,
    val refreshStrategy: List<BannerRefreshRate>,
    override val mediatorConfig: BannerMediatorConfig,
    override val dalvaVelConfig: BannerDalvaVelConfig,
    override val threadCountLimit: Int?,
    val autoReuse: Boolean,
    val neededTimeMillis: Long,
    override val priceCeiling: PriceCeilingConfig,
    val googleCcProtectConfig: GoogleCcProtectConfig,
    override val firstInitDelaySec: Int
) : BannerConfig {

    /**
     * Matching is exact string equality and ignores isEnabled, so an empty placements set reports
     * every placement as disabled.
     */
    override fun isPlacementEnabled(placement: String): Boolean = placements.contains(placement)
}
