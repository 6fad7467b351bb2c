package app.bidmachine

import auction.config.AdNetworkAuctionConfig
import auction.config.AuctionSettings

/**
 * Post-bid configuration for BidMachine.
 */
data class BidMachineDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val auctionConfig: AdNetworkAuctionConfig
) : AuctionSettings
