/*
 * Sends an ad_interstitial_request event for each request and records when it was made. The event
 * gets the source's common fields without ad data, then the caller's impression properties. It is
 * then delivered to the analytics sink that AdAnalyticsReporter is built with from the store.
 */
package app.interstitial2

import app.analytics3.AnalyticsEventSource
import analytics.predicted.ImpressionTracker
import ads.analytics.AdAnalyticsReporter
import analytics2.AnalyticsFacade
import app.ads.attempts.AdAttemptAnalytics
import app.modules.AdModuleDependencies
import com.lorrafen.analytics.event.Event
import firstparty.DependenciesImpl

internal class InterstitialRequestTracker(
    /**
     * Reference to the [AdAttemptAnalytics].
     */
    @JvmField public val adConfig: AdAttemptAnalytics,

    /**
     * Reference to the [DependenciesImpl].
     */
    di: DependenciesImpl

) : AdAnalyticsReporter(di.store) {

    @JvmField public var lastRequestTime: Long = 0L
    @JvmField public val clock: AdModuleDependencies = di.config
    @JvmField public val analyticsEventSource: AnalyticsEventSource = di.analytics

    public fun trackRequest(properties: ImpressionTracker) {
        // The time is stamped before the event is built, so it marks the moment of the request.
        lastRequestTime = clock.now()

        val event = Event.EventBuilder("ad_interstitial_request", false)
            .apply { analyticsEventSource.logEvent(this, null) }
        properties.fillEvent(event)

        event.build().accept(analytics)
    }

}
