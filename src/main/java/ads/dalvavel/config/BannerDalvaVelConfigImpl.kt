package ads.dalvavel.config

import price.Price
import java.util.SortedMap

/**
 * Banner Post Bid Config implementation.
 *
 * @property galdaLorStep              - price floor step.
 * @property isAdaptive                  - adaptive flag.
 * @property isReuseEnabled              - reuse enabled.
 * @property precacheEnabled             - precache enabled.
 * @property precacheTimeMillis          - precache time in millis.
 * @property precachePriceMultiplier     - precache price multiplier.
 */
data class BannerDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val isReuseEnabled: Boolean = false,
    override val auctionTimeoutMillis: Long,
    override val minPrice: Price,
    val galdaLorStep: Price,
    override val galdaLorPercent: SortedMap<Double, Double>,
    override val poundConfig: PoundConfig,
    override val isAdaptive: Boolean,
    override val precacheEnabled: Boolean,
    override val precacheTimeMillis: Long,
    override val precachePriceMultiplier: Double
) : BannerDalvaVelConfig
