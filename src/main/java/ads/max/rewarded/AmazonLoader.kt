package ads.max.rewarded

import cytatec.AmazonWrapperImpl
import ads.amazon.AmazonAdTypeConfig
import ads.bidding2.CachedBidLoader

internal class AmazonLoader(
    provider: AmazonWrapperImpl,
    placementId: String,
) : CachedBidLoader(provider, placementId) {

    /**
     * A getter, so each access reads the provider's current rewarded config.
     */
    override val config: AmazonAdTypeConfig
        get() = amazonWrapper.config.rewardedConfig


    /** The Amazon bid that goes with the MAX request as its local extra. */
    suspend fun getExtras() = loadAmazonBid()
}
