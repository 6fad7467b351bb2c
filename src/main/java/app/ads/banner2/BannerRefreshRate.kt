package app.ads.banner2

import com.lorrafen.ads.AdNetwork

/**
 * These are the banner refresh timings, and the show time can differ per ad network.
 */
interface BannerRefreshRate {

    /** Delay between precache and active ad show */
    val precacheTimeLoadMillis: Long

    /** Delay between precached ad show and next refresh */
    val defaultTimeShowMillis: Long

    val switchBarrier: Int

    /** Delay between precached ad show and next refresh */
    fun getTimeShowMillis(network: AdNetwork?): Long
}
