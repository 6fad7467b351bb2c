/*
 * Reports the life of one interstitial ad as analytics events. Each listener callback builds a
 * named event, lets the event source add common ad fields, adds the placement and a duration
 * range, and sends the event to the store. onImpression sets impressionTime, and the click, close
 * and force-close callbacks read it, so their durations assume an impression came first. Click and
 * impression also notify the first-party consumer. onRevenue sends a revenue record instead of a
 * plain event, and only when revenue is enabled.
 */
package app.interstitial2

import app.ads.model2.AdData2
import app.analytics3.AnalyticsEventSource
import ads.timeformat.DurationFormatter
import ads.timeformat.formatRange
import ads.timeformat.TimeStep
import analytics.event.RevenueEvent
import analytics.event.RevenueEventImpl
import analytics2.AnalyticsFacade
import android.os.Bundle
import app.firstparty.events.FirstPartyEventConsumer
import app.modules.AdModuleDependencies
import com.lorrafen.ads.AdType
import com.lorrafen.ads.toSdkName
import com.lorrafen.analytics.event.Event
import firstparty.Dependencies

internal class InterstitialEventTracker(
    @JvmField public var adData: AdData2,
    @JvmField public val revenueEnabled: Boolean,
    /**
     * Reference to the [Dependencies].
     */
    di: Dependencies

) : InterstitialListener {

    /**
     * clock.now() gives the end point of each duration measured here.
     */
    @JvmField public val clock: AdModuleDependencies = di.config
    @JvmField public val sender: AnalyticsFacade = di.store
    @JvmField public val eventFactory: AnalyticsEventSource = di.analytics
    @JvmField public val stateNotifier: FirstPartyEventConsumer = di.firstPartyEventConsumer


    /**
     * Set only in onImpression; until then, durations measured from it start at 0.
     */
    @JvmField public var impressionTime: Long = 0L

    /**
     * time_1s runs from the impression to the click, formatted in one-second steps. After the
     * event is sent, the primary first-party notification follows.
     */
    override fun onClick(placement: String) {
        val event = Event.EventBuilder("ad_interstitial_click", false)
            .apply {
                eventFactory.logEvent(this, adData)
                param(placement, "placement")
                param(DurationFormatter.formatRange(impressionTime, clock.now(), TimeStep.STEP_1S), "time_1s")
            }.build()
        event.accept(sender)
        stateNotifier.dispatchPrimary(AdType.INTERSTITIAL, adData)
    }

    override fun onImpression(placement: String) {
        // Stored before the event is built, so this event's range ends at the same instant that
        // later callbacks measure from.
        impressionTime = clock.now()
        val event = Event.EventBuilder("ad_interstitial_impression", false)
            .apply {
                eventFactory.logEvent(this, adData)
                param(placement, "placement")
                // Here time_1s runs from adData.ttl to the impression time, and time_request_1s
                // runs from adData.timestamp to adData.ttl.
                param(DurationFormatter.formatRange(adData.ttl, impressionTime, TimeStep.STEP_1S), "time_1s")
                param(DurationFormatter.formatRange(adData.timestamp, adData.ttl, TimeStep.STEP_1S), "time_request_1s")
            }.build()
        event.accept(sender)

        // The secondary notification is sent after the event; onClick uses the primary one
        // instead.
        stateNotifier.dispatchSecondary(AdType.INTERSTITIAL, adData)
    }

    override fun onViewFailed(placement: String) {
        val event = Event.EventBuilder("ad_interstitial_viewFailed", false)
            .apply {
                eventFactory.logEvent(this, adData)
                param(placement, "placement")
                param(DurationFormatter.formatRange(adData.ttl, clock.now(), TimeStep.STEP_1S), "time_1s")
            }.build()
        event.accept(sender)
    }

    /**
     * logEvent gets null rather than adData, so the network name is added by hand and the reason
     * is sent under issue.
     */
    override fun onStateFix(reason: String) {
        val event = Event.EventBuilder("ad_interstitial_statefix", false)
            .apply {
                eventFactory.logEvent(this, null)
                putString(adData.network.networkName, "networkName")
                param(reason, "issue")
            }.build()
        event.accept(sender)
    }

    override fun onClosed(placement: String) {
        val event = Event.EventBuilder("ad_interstitial_closed", false)
            .apply {
                eventFactory.logEvent(this, adData)
                param(placement, "placement")
                param(DurationFormatter.formatRange(impressionTime, clock.now(), TimeStep.STEP_1S), "time_1s")
            }.build()
        event.accept(sender)
    }

    override fun onRevenue(placement: String) {
        // With revenue disabled, nothing at all is sent for this callback.
        if (!revenueEnabled) return

        val dailyRevenue = RevenueEvent.Type.DAILY_REVENUE
        // adData.revenue is divided by 1000 and sent as USD; for example, a stored 2.5 is reported
        // as 0.0025. The ad unit is reported by its SDK name.
        val revenue = RevenueEventImpl(
            RevenueEvent.Type.REAL_TIME_REVENUE,
            "adjust_revenue_token",
            Bundle(),
            adData.revenue / 1000.0,
            "USD",
            adData.network.networkName,
            adData.networkPlacement,
            placement,
            eventFactory.adUnit.toSdkName()
        )

        sender.trackRevenue(revenue)
    }

    /**
     * Expiry carries no placement, and its duration runs from adData.ttl to now.
     */
    override fun onExpired() {
        val event = Event.EventBuilder("ad_interstitial_expired", false)
            .apply {
                eventFactory.logEvent(this, adData)
                param(DurationFormatter.formatRange(adData.ttl, clock.now(), TimeStep.STEP_1S), "time_1s")
            }.build()
        event.accept(sender)
    }

    override fun onForceCloseShown(placement: String) {
        val event = Event.EventBuilder("ad_interstitial_force_close_shown", false)
            .apply {
                eventFactory.logEvent(this, adData)
                param(placement, "placement")
                param(DurationFormatter.formatRange(impressionTime, clock.now(), TimeStep.STEP_1S), "time_1s")
            }.build()
        event.accept(sender)
    }

    override fun onForceClose(placement: String) {
        val event = Event.EventBuilder("ad_interstitial_force_close", false)
            .apply {
                eventFactory.logEvent(this, adData)
                param(placement, "placement")
                param(DurationFormatter.formatRange(impressionTime, clock.now(), TimeStep.STEP_1S), "time_1s")
            }.build()
        event.accept(sender)
    }

}
