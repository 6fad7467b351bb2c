package cytatec

import obrivex.ConfigProvider
import ads.amazon.AmazonConfig

/**
 * Wrapper around the Amazon ad network.
 */
internal interface AmazonWrapper : ConfigProvider<AmazonConfig> {

    /**
     * Requests an Amazon bid for the given ad type and slot.
     */
    suspend fun fetchBid(adType: AmazonAdType, slotUuid: String): BidResult?
}
