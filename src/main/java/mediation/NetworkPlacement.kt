package mediation

import app.ads.model2.AdSourceType
import app.ads.utils.MatryoshkaBundles
import com.google.android.gms.ads.AdapterResponseInfo

/** The network's placement of a mediated load: AdMob's own ad unit, else the adapter's credentials' placement. */
internal fun AdapterResponseInfo.bundleNetworkPlacement(adSource: AdSourceType, adUnitId: String): String? =
    MatryoshkaBundles.resolveNetworkPlacement(this, adSource, adUnitId)
