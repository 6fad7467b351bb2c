package ads.dalvavel.config

import price.Price
import java.util.SortedMap

/**
 * DalvaVel Config implementation.
 *
 * @property galdaLorStep - price floor step.
 */
data class DalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val isReuseEnabled: Boolean,
    override val auctionTimeoutMillis: Long,
    override val minPrice: Price,
    val galdaLorStep: Price,
    override val galdaLorPercent: SortedMap<Double, Double>,
    override val poundConfig: PoundConfig,
) : DalvaVelConfig
