/*
 * Auction settings for one network: an enabled flag, instance ids sorted by ad unit key, and an
 * auction config.
 */
package ads.ironsource4

import adunit.AdUnitKey
import auction.config.AdNetworkAuctionConfig
import auction.config.AuctionSettings
import java.util.SortedMap

data class IronSourceDalvaVelConfig(
    override val isEnabled: Boolean,
    val instanceIds: SortedMap<AdUnitKey, String>,
    override val auctionConfig: AdNetworkAuctionConfig
) : AuctionSettings
