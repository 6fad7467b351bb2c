/*
 * Supplies banner refresh timings and lets a per-network show time replace the default.
 */
package app.ads.banner2

import com.lorrafen.ads.AdNetwork

data class BannerRefreshRateImpl(
    override val defaultTimeShowMillis: Long,
    val timeShowMillisByNetwork: Map<AdNetwork, Long>,
    override val precacheTimeLoadMillis: Long,
    override val switchBarrier: Int,
) : BannerRefreshRate {

    override fun getTimeShowMillis(network: AdNetwork?): Long {
        var timeShowMillis = defaultTimeShowMillis
        if (network != null) {
            // The lookup key is network.unifyAdNetwork(), so the map must be keyed by those
            // results. For example, with a default of 30000 and a 45000 entry, the result is
            // 45000; a null or unlisted network gets 30000.
            val networkTimeShowMillis = timeShowMillisByNetwork[network.unifyAdNetwork()]
            if (networkTimeShowMillis != null) {
                timeShowMillis = networkTimeShowMillis
            }
        }
        return timeShowMillis
    }
}
