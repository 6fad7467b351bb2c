/*
 * Immutable data class holding the enabled flag, ad unit id, auction config and extra parameters
 * that ApplovinDalvaVelConfig declares.
 */
package adapter.applovin

import auction.config.AdNetworkAuctionConfig

data class ApplovinDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    override val auctionConfig: AdNetworkAuctionConfig,
    override val extraParams: Map<String, String>
) :
    ApplovinDalvaVelConfig
