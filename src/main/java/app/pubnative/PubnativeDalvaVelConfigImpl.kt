/*
 * Holds an auction config, a map of zone ids and an enabled flag as auction settings, with value
 * equality over all three fields. Equality and hashing read the same fields, so equal instances
 * always hash alike, and the zone ids compare by map entries rather than by identity.
 */
package app.pubnative

import auction.config.AdNetworkAuctionConfig
import auction.config.AuctionSettings
import java.util.TreeMap

class PubnativeDalvaVelConfigImpl(
    override val auctionConfig: AdNetworkAuctionConfig,
    val zoneIds: TreeMap<*, *>,
    override val isEnabled: Boolean,
) : AuctionSettings {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PubnativeDalvaVelConfigImpl) return false
        if (isEnabled != other.isEnabled) return false
        if (auctionConfig != other.auctionConfig) return false
        if (zoneIds != other.zoneIds) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields fold in a fixed order with multiplier 31: the flag hash, then the auction config,
        // then the zone map.
        var result = isEnabled.hashCode()
        result = 31 * result + auctionConfig.hashCode()
        result = 31 * result + zoneIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "PubnativeDalvaVelConfigImpl(isEnabled=$isEnabled, auctionConfig=$auctionConfig, zoneIds=$zoneIds)"
    }
}
