/*
 * A bid loader for the rewarded format. It supplies the rewarded section of the wrapper's config,
 * and everything else comes from BaseAmazonBidLoader.
 */
package app.ironsource

import ads.amazon.AmazonAdTypeConfig
import ads.amazon.bid.BaseAmazonBidLoader
import cytatec.AmazonWrapper

internal class IronSourceRewardedAdapter(
    wrapper: AmazonWrapper,
    slotUuid: String
) : BaseAmazonBidLoader(wrapper, slotUuid) {

    override fun adTypeConfig(): AmazonAdTypeConfig {
        return wrapper.config().rewardedConfig()
    }
}
