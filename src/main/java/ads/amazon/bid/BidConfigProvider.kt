package ads.amazon.bid

import ads.amazon.AmazonAdTypeConfig

/**
 * Provides the Amazon ad type config used to request bids.
 */
internal interface BidConfigProvider {
    /**
     * Read at each loadAmazonBid call for enabled, tMax, adType and slotUuid.
     */
    val config: AmazonAdTypeConfig
}
