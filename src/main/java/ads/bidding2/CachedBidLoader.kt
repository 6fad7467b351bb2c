package ads.bidding2

import java.util.logging.Level
import ads.amazon.bid.BaseAmazonBidLoader
import ads.logging.EasyAdsLogger
import cytatec.AmazonWrapper
import cytatec.BidResult
import java.util.concurrent.atomic.AtomicReference

/**
 * Base class for all bid loaders with cached response.
 */
internal abstract class CachedBidLoader(
    amazonWrapper: AmazonWrapper,
    logTag: String,
) : BaseAmazonBidLoader(
    amazonWrapper,
    logTag,
) {

    /**
     * Set by onResponse and never cleared here, so the first stored response is served for the
     * rest of this loader's life.
     */
    private val cachedResponse: AtomicReference<BidResult?> = AtomicReference()

    /**
     * Returns the cached bid response, or loads a new one if nothing is cached.
     */
    final override suspend fun loadAmazonBid(): BidResult? {
        // Two callers that both see null here will both load, and the later onResponse overwrites
        // the earlier one.
        val cached = cachedResponse.get()
        return if (cached != null) {
            if (EasyAdsLogger.isEnabled) {
                EasyAdsLogger.logger.log(Level.FINE, "$logTag load bid failed: already loaded")
            }

            cached
        } else {
            super.loadAmazonBid()
        }
    }

    /**
     * Save bid response.
     */
    final override fun onResponse(response: BidResult?) {
        cachedResponse.set(response)
    }

}
