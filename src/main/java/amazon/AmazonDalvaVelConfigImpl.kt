/*
 * Bundles the Amazon post-bid on/off switch, one slot UUID and its auction settings as a value.
 */
package amazon

import auction.config.AdNetworkAuctionConfig
import auction.config.AmazonPostBidConfig

data class AmazonDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    val slotUuid: String,
    override val auctionConfig: AdNetworkAuctionConfig,
) : AmazonPostBidConfig
