/*
 * Turns rewarded-ad lifecycle callbacks into analytics events: each handler builds a named event,
 * lets the event source add ad fields, attaches the placement and time ranges, then posts it to
 * the session tracker. onImpression records the start time that the click, close and finish ranges
 * measure from, so it is expected to run before them. Click and impression also notify the
 * first-party consumer. Revenue is sent as a separate revenue event, and only when revenue
 * tracking is enabled.
 */
package rewarded2

import analytics.event.RevenueEvent
import analytics.event.RevenueEventImpl
import analytics2.AnalyticsFacade
import android.os.Bundle
import ads.timeformat.DurationFormatter
import ads.timeformat.TimeStep
import app.ads.model2.AdData2
import app.analytics.Dependencies
import app.analytics3.AnalyticsEventSource
import com.lorrafen.ads.AdType
import com.lorrafen.ads.toSdkName
import com.lorrafen.analytics.event.Event
import core.AdModuleDependencies

/**
 * adInfo is mutable, so each event reads whatever ad data is set at the moment its callback runs.
 */
internal class RewardedAdEventLogger(
    var adInfo: AdData2,
    private val revenueTrackingEnabled: Boolean,
    dependencies: Dependencies,
) : RewardedAdListener {

    private val timeSource: AdModuleDependencies = dependencies.eventMapper
    /**
     * Stays zero until onImpression runs, so the click, close or finish ranges start at zero if
     * they fire first.
     */
    private var startTime: Long = 0L

    private val eventSink: AnalyticsFacade = dependencies.sessionTracker
    private val eventEnricher: AnalyticsEventSource = dependencies.eventStorage
    private val adEventListener = dependencies.firstPartyEventConsumer

    override fun onClick(placement: String) {
        Event
            .Builder("ad_rewarded_click", false)
            .apply {
                // The event source adds its ad-specific fields before the handler's own properties
                // are attached.
                eventEnricher.logEvent(this, adInfo)
                property(placement, "placement")
                property(DurationFormatter.formatRange(start = startTime, end = timeSource.currentTime(), step = TimeStep.STEP_1S), "time_1s")
            }
            .build()
            .post(eventSink)
        // Click goes to the primary dispatch, while impression below uses the secondary one.
        adEventListener.dispatchPrimary(AdType.REWARDED, adInfo)
    }

    override fun onImpression(placement: String) {
        // The time is captured before the event is built, so this one timestamp ends the
        // impression range and starts the later ones.
        startTime = timeSource.currentTime()
        Event
            .Builder("ad_rewarded_impression", false)
            .apply {
                eventEnricher.logEvent(this, adInfo)
                property(placement, "placement")
                // This range runs from the ad's ttl value to the impression time, formatted in
                // one-second steps.
                property(DurationFormatter.formatRange(start = adInfo.ttl, end = startTime, step = TimeStep.STEP_1S), "time_1s")
                // This range runs from the ad's timestamp to its ttl value and is reported under
                // its own request key.
                property(DurationFormatter.formatRange(start = adInfo.timestamp, end = adInfo.ttl, step = TimeStep.STEP_1S), "time_request_1s")
            }
            .build()
            .post(eventSink)
        adEventListener.dispatchSecondary(AdType.REWARDED, adInfo)
    }

    override fun onViewFailed(placement: String) {
        Event
            .Builder("ad_rewarded_viewFailed", false)
            .apply {
                eventEnricher.logEvent(this, adInfo)
                property(placement, "placement")
                // Unlike click, this range starts at the ad's ttl rather than at startTime, so it
                // does not depend on an earlier impression.
                property(DurationFormatter.formatRange(start = adInfo.ttl, end = timeSource.currentTime(), step = TimeStep.STEP_1S), "time_1s")
            }
            .build()
            .post(eventSink)
    }

    override fun onStateFix(issue: String) {
        Event
            .Builder("ad_rewarded_statefix", false)
            .apply {
                // Passing null adds no ad fields, so the network name is attached by hand, and no
                // placement is recorded.
                eventEnricher.logEvent(this, null)
                property(adInfo.network.networkName, "networkName")
                property(issue, "issue")
            }
            .build()
            .post(eventSink)
    }

    override fun onClosed(placement: String) {
        Event
            .Builder("ad_rewarded_closed", false)
            .apply {
                eventEnricher.logEvent(this, adInfo)
                property(placement, "placement")
                property(DurationFormatter.formatRange(start = startTime, end = timeSource.currentTime(), step = TimeStep.STEP_1S), "time_1s")
            }
            .build()
            .post(eventSink)
    }

    override fun onFinished(placement: String) {
        Event
            .Builder("ad_rewarded_finished", false)
            .apply {
                eventEnricher.logEvent(this, adInfo)
                property(placement, "placement")
                property(DurationFormatter.formatRange(start = startTime, end = timeSource.currentTime(), step = TimeStep.STEP_1S), "time_1s")
            }
            .build()
            .post(eventSink)
    }

    override fun onRevenue(placement: String) {
        // With tracking off, nothing is sent and the ad data is not read.
        if (!revenueTrackingEnabled) {
            return
        }

        // Revenue is divided by 1000 before it is sent, so an ad revenue of 2.5 is reported as
        // 0.0025 USD, and the data bundle stays empty.
        eventSink.sendRevenue(
            RevenueEventImpl(
                type = RevenueEvent.Type.REAL_TIME_REVENUE,
                name = "adjust_revenue_token",
                data = Bundle(),
                revenue = adInfo.revenue / 1000.0,
                currency = "USD",
                network = adInfo.network.networkName,
                adUnitId = adInfo.networkPlacement,
                placement = placement,
                adjustMediation = eventEnricher.adUnit.toSdkName(),
            )
        )
    }

    override fun onExpired() {
        Event
            .Builder("ad_rewarded_expired", false)
            .apply {
                eventEnricher.logEvent(this, adInfo)
                // Expiry has no placement, and its range runs from the ad's ttl to the current
                // time.
                property(DurationFormatter.formatRange(start = adInfo.ttl, end = timeSource.currentTime(), step = TimeStep.STEP_1S), "time_1s")
            }
            .build()
            .post(eventSink)
    }
}
