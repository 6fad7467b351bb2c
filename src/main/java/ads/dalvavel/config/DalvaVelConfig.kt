package ads.dalvavel.config

import price.Price
import java.util.SortedMap

/**
 * Base Post Bid config.
 *
 * @property isEnabled              - Post bid enabled.
 * @property isReuseEnabled         - Reuse enabled.
 * @property auctionTimeoutMillis   - Auction timeout in millis.
 * @property minPrice               - Min price.
 * @property galdaLorPercent      - Price floor percent table.
 * @property poundConfig            - Pound config.
 */
interface DalvaVelConfig {
    val isEnabled: Boolean
    val isReuseEnabled: Boolean
    /**
     * This timeout is in milliseconds.
     */
    val auctionTimeoutMillis: Long
    val minPrice: Price
    /**
     * It is a SortedMap, so iteration and range views over the table see keys in ascending order.
     */
    val galdaLorPercent: SortedMap<Double, Double>
    val poundConfig: PoundConfig
}
