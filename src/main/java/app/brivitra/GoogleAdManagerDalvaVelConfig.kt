package app.brivitra

import auction.config.AdNetworkAuctionConfig
import auction.config.AuctionSettings
import java.util.TreeMap

/** Google Ad Manager post-bid settings of one ad type: its ad units keyed by price floor. */
interface GoogleAdManagerDalvaVelConfig : AuctionSettings {
    val galdaLor: TreeMap<*, *>
}

/** The settings as the config mapping makes them: [GoogleAdManagerDalvaVelConfigImpl]. */
fun GoogleAdManagerDalvaVelConfig(
    pricing: AdNetworkAuctionConfig,
    galdaLor: TreeMap<*, *>,
    isAvailable: Boolean,
): GoogleAdManagerDalvaVelConfig = GoogleAdManagerDalvaVelConfigImpl(pricing, galdaLor, isAvailable)
