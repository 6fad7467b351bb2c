/*
 * Helpers that check whether a network's configuration is available and that add up timing
 * metrics.
 */
package app.networkutils

import com.lorrafen.ads.AdNetwork
import app.ads.config2.AdsConfig
import metrics.MetricsProvider

fun AdsConfig.isNetworkEnabled(
    network: AdNetwork,
): Boolean {
    return when (network) {
        AdNetwork.InMobi -> inMobiConfig.isAvailable()
        AdNetwork.Vungle -> liftOffConfig.isAvailable()
        AdNetwork.Velsavio -> velsavioConfig.isAvailable()
        else -> {
            false
        }
    }
}

internal fun MetricsProvider.sumTimeoutSeconds(): Double {
    // Each snapshot is converted from milliseconds to seconds and then summed; for example, 1500,
    // 500 and 2000 ms give 4.0.
    return arrayListOf(clickMetric.snapshot().value.millis / 1000.0,
        viewMetric.snapshot().value.millis / 1000.0,
        impressionMetric.snapshot().value.millis / 1000.0).sum()
}
