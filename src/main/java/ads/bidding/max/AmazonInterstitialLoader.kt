/*
 * Binds the cached Amazon bid loader to the interstitial section of the wrapper's Amazon
 * configuration.
 */
package ads.bidding.max

import cytatec.AmazonWrapperImpl
import ads.amazon.AmazonAdTypeConfig
import ads.bidding2.CachedBidLoader

internal class AmazonInterstitialLoader(
    wrapper: AmazonWrapperImpl,
    logTag: String
) : CachedBidLoader(wrapper, logTag) {

    override val config: AmazonAdTypeConfig get() = amazonWrapper.config.interstitialConfig

}
