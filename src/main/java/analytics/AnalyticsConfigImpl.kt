/*
 * Holds the impression threshold and the reported networks as fixed values.
 */
package analytics

import com.lorrafen.ads.AdNetwork

data class AnalyticsConfigImpl(
    override val revenueThreshold: Int,
    override val networks: Set<AdNetwork>,
) : AnalyticsConfig
