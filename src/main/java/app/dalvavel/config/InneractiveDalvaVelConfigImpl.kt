/*
 * Inneractive auction configuration whose spots property returns the placementIds map object
 * itself. Both names therefore refer to the same sorted map keyed by ad type.
 */
package app.dalvavel.config

import auction.config.AdNetworkAuctionConfig
import auction.config.AuctionSettings
import java.util.TreeMap

internal data class InneractiveDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    val placementIds: TreeMap<AdType2, String?>,
    override val auctionConfig: AdNetworkAuctionConfig
) : InneractiveDalvaVelConfig {
    override val spots: TreeMap<AdType2, String?> get() = placementIds
}
