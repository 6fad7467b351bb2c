/*
 * Bundles an auction config, a sorted placement-id map and an on/off flag as auction settings,
 * with isEnabled exposing the private flag.
 */
package app.inmobi

import auction.config.AdNetworkAuctionConfig
import auction.config.AuctionSettings
import java.util.TreeMap

data class InMobiDalvaVelConfig(
    override val auctionConfig: AdNetworkAuctionConfig,
    val placementIds: TreeMap<*, *>,
    private val enabled: Boolean
) : AuctionSettings {
    override val isEnabled: Boolean
        get() = enabled

    /**
     * Hashes the flag first, then the auction config, then the placement map, multiplying by 31 at
     * each step.
     */
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = result * 31 + auctionConfig.hashCode()
        result = result * 31 + placementIds.hashCode()
        return result
    }

    override fun toString(): String =
        "InMobiDalvaVelConfigImpl(isEnabled=$enabled, auctionConfig=$auctionConfig, placementIds=$placementIds)"
}
