package adevents

import analytics2.AnalyticsApi
import metrics.MetricsComponent
import timing.ActivityStateProvider
import tracking.TrackingSink

/**
 * What the stability events carry and where they go: the screen and device params, the
 * analytics to send through, and the metrics.
 */
internal class AdEventLogger(
    val session: ActivityStateProvider,
    val deviceParams: TrackingSink,
    val analytics: AnalyticsApi,
    val metrics: MetricsComponent,
)
