package app.ads.utils

import app.ads.model2.AdSourceType
import com.google.android.gms.ads.AdapterResponseInfo

/** The adapter-response helpers, as the AdMob post-bid banner loaders call them. */
object MatryoshkaBundles {
    fun resolveNetworkPlacement(bundle: AdapterResponseInfo, sourceType: AdSourceType, placement: String): String? =
        app.ads.utils.resolveNetworkPlacement(bundle, sourceType, placement)
}
