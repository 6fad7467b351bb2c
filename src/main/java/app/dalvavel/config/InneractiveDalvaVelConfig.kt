package app.dalvavel.config

import adunit.AdUnitKey
import auction.config.AdNetworkAuctionConfig
import auction.config.AuctionSettings
import java.util.TreeMap

/** DT Exchange (Inneractive) post-bid settings of one ad type: its spots keyed by price floor. */
interface InneractiveDalvaVelConfig : AuctionSettings {
    val spots: TreeMap<AdType2, String?>
}

/** The price floor a spot is keyed by. */
typealias AdType2 = AdUnitKey

/** The settings as the config mapping makes them: [InneractiveDalvaVelConfigImpl]. */
internal fun InneractiveDalvaVelConfig(
    isEnabled: Boolean,
    spots: TreeMap<AdUnitKey, Any?>,
    auctionConfig: AdNetworkAuctionConfig,
): InneractiveDalvaVelConfig =
    InneractiveDalvaVelConfigImpl(isEnabled, TreeMap(spots.mapValues { it.value?.toString() }), auctionConfig)
