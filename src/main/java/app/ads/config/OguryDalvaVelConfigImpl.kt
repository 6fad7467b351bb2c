/*
 * Per-ad-type Ogury auction settings: enabled flag, auction config, and a sorted ad-unit map of
 * unspecified types.
 */
package app.ads.config

import auction.config.AdNetworkAuctionConfig
import auction.config.AuctionSettings

import java.util.TreeMap

data class OguryDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val auctionConfig: AdNetworkAuctionConfig,
    val adUnits: TreeMap<*, *>
) : AuctionSettings
