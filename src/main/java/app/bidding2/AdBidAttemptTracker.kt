/*
 * Reports Amazon bid attempt results to analytics as ad_attempt_bid events: either a no-fill with
 * its error code, or a filled attempt with the network placement. Both events carry the network,
 * the ad type and a delta from startTime to the calendar's current time, so the caller must set
 * startTime when the attempt begins.
 */
package app.bidding2

import ads.timeformat.DurationFormatter
import ads.maxmapping.toAdFormat
import ads.timeformat.formatRange
import ads.timeformat.TimeStep
import analytics2.Analytics
import calendar.AdModuleDependencies
import analytics2.AnalyticsApi
import ads.modules.EmptyAdModuleDependencies
import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event

internal class AdBidAttemptTracker(
    val network: AdNetwork.Amazon,
    val adFormat: MaxAdFormat,
) {

    val adType: AdType? = adFormat.toAdFormat()
    val calendar: AdModuleDependencies = EmptyAdModuleDependencies()
    val analytics: AnalyticsApi = Analytics.FACTORY.getInstance()
    var startTime = 0L

    fun reportNoFill(errorCode: String?) {
        val builder = Event.Builder("ad_attempt_bid", false)
        builder.addParam(network, "networkName")
        // When the MaxAdFormat has no AdType mapping, the lowercased format label is sent instead.
        builder.addParam(adType ?: adFormat.label.lowercase(), "ad_type")
        builder.addParam(errorCode ?: "no_fill", "issue")
        builder.addParam(timeDiff(), "delta")
        builder.build().accept(analytics)
    }

    fun reportPlacement(networkPlacement: String?) {
        val builder = Event.Builder("ad_attempt_bid", false)
        builder.addParam(network, "networkName")
        builder.addParam(adType ?: adFormat.label.lowercase(), "ad_type")
        builder.addParam(networkPlacement ?: "unknown", "networkPlacement")
        builder.addParam(timeDiff(), "delta")
        builder.build().accept(analytics)
    }

    /**
     * Formats the elapsed span from startTime to now at one millisecond resolution.
     */
    private fun timeDiff() = formatRange(startTime, calendar.now(), TimeStep.STEP_1MS)
}
