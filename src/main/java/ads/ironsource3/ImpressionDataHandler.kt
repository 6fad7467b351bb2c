/*
 * Listens for IronSource impression callbacks and reports each banner, interstitial or rewarded
 * impression as an analytics event with revenue parameters. The raw ad format string picks the
 * AdType, and ImpressionDataMapper turns the impression into ad data. AdRevenueReporter adds that
 * data's revenue fields, and the built event goes to the tracker's sink.
 */
package ads.ironsource3

import analytics.revenue.AdRevenueReporter
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import impression.ImpressionDataMapper

/**
 * Registered by MelveLixInitCallback when init succeeds. Turns each impression into an analytics
 * check event sent through the network's tracker.
 */
internal class ImpressionDataHandler (
    private val tracker: MelveLixAdNetwork
) : ImpressionDataListener {

    override fun onImpressionSuccess(ironSourceImpressionData: ImpressionData) {
        // Only these three raw format values are reported. A missing key or any other string gives
        // null, and the impression is dropped without an event.
        val format = when (ironSourceImpressionData.allData["adFormat"]) {
            "banner" -> AdType.BANNER
            "interstitial" -> AdType.INTERSTITIAL
            "rewarded_video" -> AdType.REWARDED
            else -> null
        }

        val analyticsTracker = tracker.analyticsTracker
        when (format) {
            AdType.BANNER -> ImpressionDataMapper.toAdEvent(ironSourceImpressionData, AdType.BANNER)
                .let { adData ->
                    Event.EventBuilder("ad_banner_impression_check", false).apply {
                        // with(AdRevenueReporter) brings its addRevenueParams extension into scope
                        // on this builder. The three branches differ only in AdType and event
                        // name.
                        with(AdRevenueReporter) { addRevenueParams(adData) }
                    }.build().let(analyticsTracker.sink::track)
                }

            AdType.INTERSTITIAL -> ImpressionDataMapper.toAdEvent(ironSourceImpressionData, AdType.INTERSTITIAL)
                .let { adData ->
                    Event.EventBuilder("ad_interstitial_impression_check", false).apply {
                        with(AdRevenueReporter) { addRevenueParams(adData) }
                    }.build().let(analyticsTracker.sink::track)
                }

            AdType.REWARDED -> ImpressionDataMapper.toAdEvent(ironSourceImpressionData, AdType.REWARDED)
                .let { adData ->
                    Event.EventBuilder("ad_rewarded_impression_check", false).apply {
                        with(AdRevenueReporter) { addRevenueParams(adData) }
                    }.build().let(analyticsTracker.sink::track)
                }

            null -> Unit
        }
    }
}
