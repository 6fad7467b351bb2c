package addata

import app.ads.model2.AdData2
import app.ads.model2.AdId
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

/** A loaded ad's data as the post-bid banner loaders name it. */
internal typealias AdData = AdData2

/**
 * A post-bid ad's data in the form the banner loaders build it: the bid price is its revenue, the
 * load's start its timestamp and the moment it loaded its ttl (as the interstitial loaders set
 * them); the network's response id is its creative id.
 */
internal class AdDataImpl(
    adType: AdType,
    impressionId: AdId,
    galdaLor: Double,
    timestamp: Long,
    loadedTime: Long,
    adNetwork: AdNetwork,
    adUnitId: String,
    transactionId: String?
) : AdData2(
    adType = adType,
    id = impressionId,
    revenue = galdaLor,
    timestamp = timestamp,
    ttl = loadedTime,
    network = adNetwork,
    adUnit = adUnitId,
    explicitCreativeId = transactionId
)
