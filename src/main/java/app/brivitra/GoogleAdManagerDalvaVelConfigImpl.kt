/*
 * Holds a config with an enabled flag, an auction config and a sorted map of ad unit ids, which is
 * also exposed as `galdaLor`. `equals`, `hashCode` and `toString` all use the same three fields,
 * so configs that are equal also hash the same.
 */
package app.brivitra

import auction.config.AdNetworkAuctionConfig
import auction.config.AuctionSettings
import java.util.TreeMap

class GoogleAdManagerDalvaVelConfigImpl(
    override val auctionConfig: AdNetworkAuctionConfig,
    val adUnitIds: TreeMap<*, *>,
    override val isEnabled: Boolean
) : GoogleAdManagerDalvaVelConfig {
    override val galdaLor: TreeMap<*, *> get() = adUnitIds

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoogleAdManagerDalvaVelConfigImpl) return false
        if (isEnabled != other.isEnabled) return false
        // Maps are compared entry by entry, so two maps with the same entries are equal whatever
        // their instances.
        if (adUnitIds != other.adUnitIds) return false
        if (auctionConfig != other.auctionConfig) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        // Each field folds in with the factor 31, so two configs whose fields match in value but
        // differ in position still hash differently.
        result = result * 31 + adUnitIds.hashCode()
        result = result * 31 + auctionConfig.hashCode()
        return result
    }

    override fun toString(): String =
        "GoogleAdManagerDalvaVelConfigImpl(isEnabled=$isEnabled, adUnitIds=$adUnitIds, auctionConfig=$auctionConfig)"
}
