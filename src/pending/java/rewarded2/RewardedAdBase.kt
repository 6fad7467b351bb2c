/*
 * Takes the dependency container for rewarded-ad analytics, hands its session tracker to the
 * reporter base, and keeps the event source, tracker and mapper.
 */
package rewarded2

import ads.analytics.AdAnalyticsReporter
import analytics2.AnalyticsFacade
import app.ads.attempts.AdAttemptAnalytics
import app.analytics.DependenciesImpl
import app.analytics3.AnalyticsEventSource
import core.AdModuleDependencies

internal class RewardedAdBase(
    di: DependenciesImpl,
    private val listener: AdAttemptAnalytics,
) : AdAnalyticsReporter(
    reportTracker = di.sessionTracker,
) {

    protected val adInfo: AnalyticsEventSource = di.eventStorage
    protected val adUnit: AnalyticsFacade = di.sessionTracker

    protected val tracker: AdModuleDependencies = di.eventMapper
    /**
     * Starts at zero, and nothing in this class updates it.
     */
    protected var startTime: Long = 0L
}
