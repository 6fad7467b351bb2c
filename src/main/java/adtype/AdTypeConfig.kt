package adtype

import adunit.AdUnitKey
import auction.config.AdNetworkAuctionConfig
import auction.config.AuctionSettings
import java.util.TreeMap

/** Pangle post-bid settings of one ad type: its placements keyed by price floor. */
data class AdTypeConfig(
    override val isEnabled: Boolean,
    val spots: TreeMap<AdUnitKey, Any?>,
    override val auctionConfig: AdNetworkAuctionConfig,
) : AuctionSettings
