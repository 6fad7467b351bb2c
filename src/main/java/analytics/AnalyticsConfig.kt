package analytics

import com.lorrafen.ads.AdNetwork

/**
 * Ads analytics settings: the impression count after which the impression value event is sent,
 * and the networks whose initialisation is reported.
 */
interface AnalyticsConfig {
    val revenueThreshold: Int
    val networks: Set<AdNetwork>

    /** [revenueThreshold] and [networks], as the ads analytics controller reads them. */
    fun threshold(): Int = revenueThreshold
    fun networks(): Set<AdNetwork> = networks
}
