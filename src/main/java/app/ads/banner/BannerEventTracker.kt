/*
 * Reports banner request, failure and load events to the analytics inherited from
 * AdAnalyticsReporter. trackRequest stamps the request time, and trackFailure and trackLoaded
 * report the span from that stamp to now. If neither follows a request, the span starts at 0.
 * Request and failure events are filled without ad data, while the loaded event carries the ad and
 * its banner size info.
 */
package app.ads.banner

import ads.analytics.AdAnalyticsReporter
import ads.dependencies.AdsDependenciesImpl
import ads.timeformat.DurationFormatter
import ads.timeformat.formatRange
import ads.timeformat.TimeStep
import analytics.predicted.AnalyticsListener2
import analytics.predicted.ImpressionTracker
import analytics2.AnalyticsFacade
import app.ads.attempts.AdAttemptAnalytics
import app.ads.model2.Ad2
import bannerinfo.BannerInfo
import clock.AdModuleDependencies
import com.lorrafen.analytics.event.Event

internal class BannerEventTracker(
    val bannerFactory: AdAttemptAnalytics,
    dependencies: AdsDependenciesImpl,
) : AdAnalyticsReporter(dependencies.networkRegistry) {
    private val clock: AdModuleDependencies = dependencies.placementConfig
    val dataEnricher = dependencies.sessionTracker
    val networkEnricher = dependencies.adsConfigProvider
    /**
     * Shared start point for failure and load durations and overwritten on every request.
     */
    private var lastRequestTime = 0L

    fun trackRequest(impressionTracker: ImpressionTracker) {
        // A later request replaces the earlier one, so each outcome measures from the most recent
        // request.
        lastRequestTime = clock.currentTimeMillis()

        Event.Builder("ad_banner_request", false)
            .apply {
                // Null, since no ad exists yet when the request starts.
                dataEnricher.logEvent(this, null)
                networkEnricher.fillEvent(this)
                impressionTracker.fillEvent(this)
            }
            .build()
            .accept(analytics)
    }

    fun trackFailure(listener: AnalyticsListener2) {
        // Span from the latest request to now, formatted in 1 s steps.
        val timeout = DurationFormatter.formatRange(
            start = lastRequestTime,
            end = clock.now(),
            step = TimeStep.STEP_1S
        )

        Event.Builder("ad_banner_failed", false)
            .apply {
                dataEnricher.logEvent(this, null)
                networkEnricher.fillEvent(this)
                listener.fillEvent(this)
                putString(timeout, "time_1s")
            }
            .build()
            .accept(analytics)
    }

    fun trackLoaded(impressionData: Ad2, bannerInfo: BannerInfo) {
        // Same span as the failure timeout, so success and failure times can be compared.
        val loadTime = DurationFormatter.formatRange(
            start = lastRequestTime,
            end = clock.now(),
            step = TimeStep.STEP_1S
        )

        Event.Builder("ad_banner_loaded", false)
            .apply {
                dataEnricher.logEvent(this, impressionData)
                networkEnricher.fillEvent(this)
                bannerInfo.fillEvent(this)
                putString(loadTime, "time_1s")
            }
            .build()
            .accept(analytics)
    }
}
