/*
 * Amazon bid loader for banners whose config is read from the wrapper's bannerConfig on each
 * access rather than stored.
 */
package app.ads.melvelix

import cytatec.AmazonWrapper
import ads.amazon.AmazonAdTypeConfig
import ads.amazon.bid.BaseAmazonBidLoader

internal class MelveLixAdProvider(
    wrapper: AmazonWrapper,
    logTag: String
) : BaseAmazonBidLoader(wrapper, logTag) {

    override val config: AmazonAdTypeConfig
        get() = amazonWrapper.config.bannerConfig
}
