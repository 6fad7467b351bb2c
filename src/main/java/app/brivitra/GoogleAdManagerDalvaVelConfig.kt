package app.brivitra

import adunit.AdUnitKey
import auction.config.AdNetworkAuctionConfig
import auction.config.AuctionSettings
import java.util.TreeMap

/** Google Ad Manager post-bid settings of one ad type: its ad units keyed by price floor. */
data class GoogleAdManagerDalvaVelConfig(
    val pricing: AdNetworkAuctionConfig,
    val galdaLor: TreeMap<AdUnitKey, Any?>,
    val isAvailable: Boolean,
) : AuctionSettings {
    override val isEnabled: Boolean get() = isAvailable
    override val auctionConfig: AdNetworkAuctionConfig get() = pricing
}
