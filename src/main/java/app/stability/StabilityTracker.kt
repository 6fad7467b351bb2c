package app.stability

import ads.module.AdModuleDependencies
import ads.prefs.SessionState
import adevents.AdEventLogger
import app.ads.core.AdStateProvider
import app.ads.utils.AppForegroundTracker
import app.config.ConfigProvider2
import metrics.MetricsComponent
import stability.SessionTimeInfo

/**
 * Keeps what the app's stability events need (the ad state providers and the event info) and
 * tells the times since the last crash and ANR recorded in [settings].
 */
internal class StabilityTracker(
    val config: ConfigProvider2,
    val foregroundTracker: AppForegroundTracker,
    val adStateProviders: List<AdStateProvider>,
    private val settings: SessionState,
    val eventInfo: AdEventLogger,
    private val clock: AdModuleDependencies,
    val metrics: MetricsComponent,
) : SessionTimeInfo {

    override fun getSessionAge(): Long = ageOf(settings.lastCrashTimestamp)

    override fun getLastSeenAge(): Long = ageOf(settings.lastAnrTimestamp)

    // 0 means nothing was recorded.
    private fun ageOf(timestamp: Long): Long = if (timestamp > 0L) clock.now() - timestamp else -1L
}
