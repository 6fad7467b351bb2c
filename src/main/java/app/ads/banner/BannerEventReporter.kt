/*
 * Turns one banner's callbacks into analytics events. Click, misclick and impression events are
 * each filled by the session tracker, the config provider and the banner size info, tagged with
 * placement and the lowercase position name, then passed to analytics. The reporter keeps the last
 * impression and click times, so a click without a supplied time reports the span since the
 * previous click, or else since the impression. Clicks and impressions are also forwarded to the
 * first-party consumer, clicks as primary and impressions as secondary, while revenue is sent only
 * when enabled.
 */
package app.ads.banner

import ads.dependencies.AdsDependencies
import ads.timeformat.DurationFormatter
import ads.timeformat.formatRange
import ads.timeformat.TimeStep
import analytics2.AnalyticsFacade
import android.os.Bundle
import app.ads.model2.AdData2
import app.banner4.BannerPosition
import app.banner4.BannerDescriptor
import app.firstparty.events.FirstPartyEventConsumer
import bannerinfo.BannerInfo
import clock.AdModuleDependencies
import com.lorrafen.ads.AdType
import com.lorrafen.ads.toSdkName
import com.lorrafen.analytics.event.Event
import kotlin.math.roundToLong
import analytics.event.RevenueEvent
import analytics.event.RevenueEventImpl

internal class BannerEventReporter(
    private val impressionData: AdData2,
    private val position: BannerPosition,
    private val revenueEnabled: Boolean,
    loadParams: BannerDescriptor,
    di: AdsDependencies,
) : BannerCallback {

    /** A banner's reporter placed by its container's root layout, as the MAX banner's bidding callback makes it. */
    constructor(
        impressionData: AdData2,
        container: app.banner4.BannerContainer,
        revenueEnabled: Boolean,
        loadParams: BannerDescriptor,
        di: AdsDependencies,
    ) : this(impressionData, container.getRootLayout(), revenueEnabled, loadParams, di)
    /**
     * Supplies currentTimeMillis and now for the time stamps below.
     */
    private val clock: AdModuleDependencies = di.placementConfig
    private val analytics: AnalyticsFacade = di.networkRegistry
    private val eventEnricher = di.sessionTracker
    private val enricher = di.adsConfigProvider
    private val impressionSink: FirstPartyEventConsumer = di.firstPartyEventConsumer
    private val placement: String = loadParams.placement
    private val bannerInfo: BannerInfo = loadParams.size
    /**
     * Null until the first click; after that, clicks measure from the previous click instead of
     * the impression.
     */
    private var lastClickTime: Long? = null
    /**
     * Stays 0 until onImpression runs, so a click before any impression measures from 0.
     */
    private var impressionTime = 0L

    override fun onMisclick(timeMillis: Long) {
        Event.Builder("ad_banner_misclick", false)
            .apply {
                eventEnricher.logEvent(this, impressionData)
                enricher.fillEvent(this)
                bannerInfo.fillEvent(this)
                putString(placement, "placement")
                putString(position.name.lowercase(), "place")
                // Milliseconds become rounded whole seconds stored as a Long, e.g. 1499 gives 1
                // and 1500 gives 2.
                data.putLong("time_1s", (timeMillis / 1000.0).roundToLong())
            }
            .build()
            .accept(analytics)
    }

    override fun onClick(issue: Int, time1s: String?) {
        val clickTime = clock.currentTimeMillis()

        Event.Builder("ad_banner_click", false)
            .apply {
                eventEnricher.logEvent(this, impressionData)
                enricher.fillEvent(this)
                bannerInfo.fillEvent(this)
                putInt(issue, "issue")
                putString(placement, "placement")
                putString(position.name.lowercase(), "place")
                // A caller-supplied time wins; otherwise, with the impression at 10000 and this
                // click at 13000, the range spans 3000 ms in 1 s steps.
                putString(time1s ?: DurationFormatter.formatRange(
                    start = lastClickTime ?: impressionTime,
                    end = clickTime,
                    step = TimeStep.STEP_1S
                ), "time_1s")
            }
            .also {
                // Set before the event is built, so the next click measures from this one.
                lastClickTime = clickTime
            }
            .build()
            .accept(analytics)

        // Runs after the click event is handed to analytics.
        impressionSink.dispatchPrimary(AdType.BANNER, impressionData)
    }

    override fun onRevenue() {
        // With revenue disabled, no revenue event is created or tracked.
        if (!revenueEnabled) return
        // Revenue is divided by 1000 and sent as USD, e.g. 2.5 becomes 0.0025.
        val revenueEvent = RevenueEventImpl(
            type = RevenueEvent.Type.REAL_TIME_REVENUE,
            name = "adjust_revenue_token",
            data = Bundle(),
            revenue = impressionData.revenue / 1000.0,
            currency = "USD",
            network = impressionData.network.networkName,
            adUnitId = impressionData.networkPlacement,
            placement = placement,
            adjustMediation = eventEnricher.adUnit.toSdkName(),
        )
        analytics.trackRevenue(revenueEvent)
    }

    override fun onImpression() {
        // Stamped before building the event and resets the base for later clicks, but
        // lastClickTime is kept, so clicks that follow an earlier click still measure from that
        // click.
        impressionTime = clock.currentTimeMillis()

        Event.Builder("ad_banner_impression", false)
            .apply {
                eventEnricher.logEvent(this, impressionData)
                enricher.fillEvent(this)
                bannerInfo.fillEvent(this)
                putString(position.name.lowercase(), "place")
                putString(placement, "placement")
                // Measures from the ad's ttl up to now.
                putString(
                    DurationFormatter.formatRange(
                        start = impressionData.ttl,
                        end = clock.now(),
                        step = TimeStep.STEP_1S
                    ), "time_1s")
                // Measures from the ad's timestamp to its ttl, using values from the impression
                // data only.
                putString(
                    DurationFormatter.formatRange(
                        start = impressionData.timestamp,
                        end = impressionData.ttl,
                        step = TimeStep.STEP_1S
                    ), "time_request_1s")
            }
            .build()
            .accept(analytics)

        // Impressions go to the secondary path, clicks to the primary path.
        impressionSink.dispatchSecondary(AdType.BANNER, impressionData)
    }
}
