package auction.config

/** Post-bid settings of one network for one ad type. */
interface AuctionSettings {
    val isEnabled: Boolean
    val auctionConfig: AdNetworkAuctionConfig
}
