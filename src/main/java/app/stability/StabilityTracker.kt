package app.stability

import ads.module.AdModuleDependencies
import ads.prefs.SessionState
import adevents.AdEventLogger
import app.ads.core.AdStateProvider
import app.ads.utils.AppForegroundTracker
import app.config.ConfigProvider2
import diagnostics.Diagnostics
import metrics.MetricsComponent
import stability.SessionTimeInfo

/**
 * Keeps what the app's stability events need (the ad state providers and the event info) and
 * tells the times since the last crash and ANR: the later of those recorded in [settings] and
 * those the app's [Diagnostics] recorded (its crash handler and ANR watchdog, this run or a
 * previous one).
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

    override fun getSessionAge(): Long =
        ageOf(maxOf(settings.lastCrashTimestamp, Diagnostics.getInstance().lastCrashTime))

    override fun getLastSeenAge(): Long =
        ageOf(maxOf(settings.lastAnrTimestamp, Diagnostics.getInstance().lastAnrTime))

    // 0 means nothing was recorded.
    private fun ageOf(timestamp: Long): Long = if (timestamp > 0L) clock.now() - timestamp else -1L
}
