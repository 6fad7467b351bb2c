/*
 * Writes into an ads bundle which mediated network served the ad, its adapter, its own placement
 * and the AdMob ad unit. The network type is resolved from the adapter's source name and class
 * name. That type then decides where the network placement comes from.
 */
package app.ads.utils

import android.os.Bundle
import app.ads.model2.AdSourceType
import com.google.android.gms.ads.AdapterResponseInfo

fun putMatryoshkaExtras(bundle: Bundle, adapterResponseInfo: AdapterResponseInfo, placementId: String) {
    val resolved = AdSourceType.NetworkResolver.resolve(
        adapterResponseInfo.adSourceName,
        adapterResponseInfo.adapterClassName
    )
    // Can be null when the network type has no placement key. In that case putString stores null
    // under that key.
    val network = resolveNetworkPlacement(adapterResponseInfo, resolved, placementId)
    with(bundle) {
        putString("matryoshkaNetwork", adapterResponseInfo.adSourceName)
        putString("matryoshkaAdapter", adapterResponseInfo.adapterClassName)
        putString("matryoshkaNetworkPlacement", network)
        putString("matryoshkaAdUnit", placementId)
    }
}

/**
 * AdMob uses its own ad unit; other networks read the placement from the adapter credentials.
 */
fun resolveNetworkPlacement(
    respInfo: AdapterResponseInfo,
    sourceType: AdSourceType,
    adMobAdUnit: String,
): String? {
    return if (sourceType is AdSourceType.AdMobNetwork) {
        adMobAdUnit
    } else {
        // Bundle.getString returns null when the credentials lack the key, so the result can be
        // null here too.
        sourceType.placementKey?.let { respInfo.getCredentials().getString(it) }
    }
}
