package auction.config

/** Amazon post-bid settings of one ad type. */
interface AmazonPostBidConfig : AuctionSettings
