package adapter.applovin

import auction.config.AdNetworkAuctionConfig
import adapter.applovin.ApplovinDalvaVelConfig

/**
 * As a data class, equality compares all four fields, including extraParams.
 */
data class ApplovinDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    val adUnitId: String,
    override val auctionConfig: AdNetworkAuctionConfig,
    val extraParams: Map<String, String>
) :
    ApplovinDalvaVelConfig
