/*
 * Adds one more condition to availability: the map must be non-empty. The override is final, so
 * subclasses cannot drop this check.
 */
package app.ads.mediator

import auction.config.AdUnitConfig
import auction.config.AuctionSettings
import ads.networks.config.AdsConfigDto

internal abstract class NonEmptyMapAdapter<T : AuctionSettings> : BaseAdapter<T>() {

    final override fun isAvailable(config: AdsConfigDto?, mediatorConfig: AdUnitConfig, map: Map<*, *>): Boolean {
        return super.isAvailable(config, mediatorConfig, map) && map.isNotEmpty()
    }
}
