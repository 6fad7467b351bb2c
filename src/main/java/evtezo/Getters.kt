package evtezo

import app.ads.model2.AdId
import com.lorrafen.ads.AdNetwork

/** The ad's id and the network's name in the getter form the first-party sources call them by. */
internal fun AdId.getId(): String = id

internal fun AdNetwork.getNetworkName(): String = networkName
