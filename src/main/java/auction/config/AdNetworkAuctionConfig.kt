package auction.config

/** Bid step and priority of a network in the post-bid auction. */
data class AdNetworkAuctionConfig(
    val step: Double,
    val priority: Int
)
