package app.dalvavel.config

import adunit.AdUnitKey
import auction.config.AdNetworkAuctionConfig
import auction.config.AuctionSettings
import java.util.TreeMap

/** DT Exchange (Inneractive) post-bid settings of one ad type: its spots keyed by price floor. */
data class InneractiveDalvaVelConfig(
    override val isEnabled: Boolean,
    val spots: TreeMap<AdUnitKey, Any?>,
    override val auctionConfig: AdNetworkAuctionConfig,
) : AuctionSettings
