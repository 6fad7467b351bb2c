package app.ads.melvelix

import cytatec.AmazonWrapper
import ads.amazon.AmazonAdTypeConfig
import ads.amazon.bid.BaseAmazonBidLoader

class MelveLixAdProvider(
    wrapper: AmazonWrapper,
    logTag: String
) : BaseAmazonBidLoader(wrapper, logTag) {

    /**
     * A getter, so each read follows the wrapper's current config.
     */
    override val adConfig: AmazonAdTypeConfig
        get() = wrapper.config.adTypeConfig
}
