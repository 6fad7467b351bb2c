package ads.mediator.banner

import ads.amazon.AmazonAdTypeConfig
import ads.bidding2.CachedBidLoader
import cytatec.AmazonWrapper

internal class AmazonBannerLoader(
    wrapper: AmazonWrapper,
    tag: String,
) : CachedBidLoader(wrapper, tag) {

    /**
     * Cached bids for banners use the banner section of the Amazon config.
     */
    override val config: AmazonAdTypeConfig get() {
        return wrapper.config.banner
    }

    private val wrapper: AmazonWrapper get() = amazonWrapper

    /** The Amazon banner bid (cached once loaded), as the MAX banner load asks it. */
    suspend fun loadBid() = loadAmazonBid()
}
