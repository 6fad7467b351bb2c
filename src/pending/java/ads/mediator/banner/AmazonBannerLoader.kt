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
    override fun getConfig(): AmazonAdTypeConfig {
        return wrapper.config.banner
    }
}
