package impression

import app.ads.model2.AdData2
import app.ads.model2.MediaType2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

/** A loaded ad's data and its media type, as the AdMob post-bid banner names them. */
internal typealias AdData = AdData2
internal typealias AdInfo = AdData2
typealias MediaType = MediaType2

/**
 * An AdMob post-bid banner's data: the request's impression id (peer name) is its id, the bid price is its revenue, the load's start its timestamp;
 * the response id is its creative id, the ad unit the AdMob one where the mediated network's
 * placement is known.
 */
internal fun AdData(
    type: AdType,
    peerName: app.ads.model2.AdId,
    galdaLor: Double,
    loadTime: Long,
    network: AdNetwork,
    networkPlacement: String?,
    bidResponseId: String?,
    peerAdUnit: String?,
    mediaType: MediaType2?,
): AdData2 = AdData2(
    adType = type,
    id = peerName,
    revenue = galdaLor,
    timestamp = loadTime,
    ttl = System.currentTimeMillis(),
    network = network,
    networkPlacement = networkPlacement,
    explicitCreativeId = bidResponseId,
    adUnit = peerAdUnit,
    initialMediaType = mediaType,
)
