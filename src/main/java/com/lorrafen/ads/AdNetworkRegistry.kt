package com.lorrafen.ads

import auction.config.AdNetworkSettings

/** Looks up the configured networks by the names the ads config lists. */
object AdNetworkRegistry {

    /**
     * A test of a network name: true when [networks] holds that name and the network allows
     * [adType] in the post-bid auction.
     */
    fun <T : AdNetworkSettings> findAdNetwork(adType: AdType, networks: Map<String, T>): (String) -> Boolean =
        { name -> networks[name]?.isAllowed(adType, AdProvider.DALVAVEL) == true }
}
