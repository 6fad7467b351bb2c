package app.bidding2

import ads.maxmapping.MaxAdFormatMapper
import ads.timeformat.DurationFormatter
import ads.timeformat.TimeStep
import analytics2.Analytics
import analytics2.AnalyticsFacade
import ads.module.AdModuleDependencies
import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event

/**
 * Reports "ad_attempt_bid" events for one Amazon ad format, with the time since startTime as
 * delta.
 */
class AdBidAttemptTracker(
    val network: AdNetwork.Amazon,
    val adFormat: MaxAdFormat,
) {

    val adType: AdType? = MaxAdFormatMapper.toAdFormat(adFormat)
    val calendar: AdModuleDependencies = AdModuleDependencies()
    val analytics: AnalyticsFacade = Analytics.FACTORY.getInstance() as AnalyticsFacade
    /**
     * Callers set this before reporting; left at 0, delta spans from time zero.
     */
    var startTime = 0L

    fun reportNoFill(errorCode: String?) {
        val builder = Event.Builder("ad_attempt_bid", false)
        builder.addParam(network, "networkName")
        // Falls back to the lowercased format label when the mapper gives no AdType.
        builder.addParam(adType ?: adFormat.label.lowercase(), "ad_type")
        builder.addParam(errorCode ?: "no_fill", "issue")
        builder.addParam(timeDiff(), "delta")
        Event.dispatch(builder.build(), analytics)
    }

    fun reportPlacement(networkPlacement: String?) {
        val builder = Event.Builder("ad_attempt_bid", false)
        builder.addParam(network, "networkName")
        builder.addParam(adType ?: adFormat.label.lowercase(), "ad_type")
        builder.addParam(networkPlacement ?: "unknown", "networkPlacement")
        builder.addParam(timeDiff(), "delta")
        Event.dispatch(builder.build(), analytics)
    }

    private fun timeDiff() = DurationFormatter.formatRange(startTime, calendar.currentTime(), TimeStep.STEP_1MS)
}
