package app.ads.melvelix2

import ads.amazon.AmazonAdTypeConfig
import ads.amazon.bid.BaseAmazonBidLoader
import cytatec.AmazonWrapper

/**
 * [BaseAmazonBidLoader] implementation for interstitial ads.
 */
internal class InterstitialAdSource(
    wrapper: AmazonWrapper,
    logTag: String,
) : BaseAmazonBidLoader(wrapper, logTag) {
    /**
     * Returns Amazon settings for this ad type.
     */
    override val config: AmazonAdTypeConfig
        get() = amazonWrapper.config.interstitialConfig
}
