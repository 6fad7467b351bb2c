/*
 * Sends accumulated ad revenue as a daily event when the session tracker emits state 101 on a
 * calendar day other than that of the last send. Revenue is the sum of three metric values, each
 * divided by 1000. The event carries only the part above the stored baseline, after which the
 * baseline and send time are updated under the lock. The constructor first seeds the send time,
 * runs a one-time version migration of the baseline, and then starts collecting on the main scope.
 */
package revenue

import analytics.event.EventTypes
import analytics.event.RevenueEventImpl
import app.coroutine3.AppScopes
import app.analytics2.AdsAnalyticsModule
import app.prefs.Preference
import ads.module.AdModuleDependencies
import ads.prefs.AdsPreferences
import android.os.Bundle
import metrics.MetricsProvider
import tk.SessionTracker
import java.util.Calendar
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class RevenueTracker(
    prefs: AdsPreferences,
    sessionTracker: SessionTracker,
    private val settings: MetricsProvider,
    val debugEnabled: Boolean,
    val clock: AdModuleDependencies,
    private val reporter: TrackerHolder
) {

    /**
     * Time in epoch milliseconds of the last daily send, defaulting to 0 when absent.
     */
    val lastSendTime: Preference<Long> = prefs.repository.longPreference(0, "CmNu3h55SqVQz8JX")
    /**
     * Revenue total already sent; the next event carries the current total minus this value.
     */
    val lastRevenue = prefs.lazyValue

    /**
     * Held while the baseline and send time are read and rewritten, so the two stay consistent
     * with each other.
     */
    val lock = ReentrantLock()

    init {

        // Seeding with the current time on first run keeps a state 101 on the same day from
        // triggering a send.
        if (!lastSendTime.exists()) {
            lastSendTime.set(System.currentTimeMillis())
        }

        if (prefs.revenueTrackerVersion < 1) {
            val oldRevenue = lastRevenue.get()
            val clickRevenue = settings.clickMetric.snapshot().value.value / 1000.0
            val viewRevenue = settings.viewMetric.snapshot().value.value / 1000.0
            val impRevenue = settings.impressionMetric.snapshot().value.value / 1000.0
            val total = clickRevenue + viewRevenue + impRevenue

            // The stored baseline is replaced by the total minus the old value, so a total of 5.0
            // with an old value of 2.0 leaves 3.0.
            val revenueDiff = total - oldRevenue
            lastRevenue.set(revenueDiff)
            val log = AdsAnalyticsModule.ADS_ANALYTICS
            if (log.enabled) {
                log.logger.log(
                    Level.CONFIG,
                    "[REVENUE] Migration. Old revenue: $oldRevenue. New revenue start: $total - old revenue = $revenueDiff"
                )
            }
            prefs.revenueTrackerVersion = 1
        }

        sessionTracker.getStateFlow()
            .filter { it == 101 }
            .onEach {
                val now = System.currentTimeMillis()

                // Days are compared as day-of-year plus year in the default time zone, so 1
                // January of two different years never match.
                val nowCalendar = run {
                    val timeMillis = System.currentTimeMillis()
                    Calendar.getInstance().also { it.timeInMillis = timeMillis }
                }.let {
                    Pair(it.get(Calendar.DAY_OF_YEAR), it.get(Calendar.YEAR))
                }

                val lastCalendar = run {
                    val timeMillis = lastSendTime.get()
                    Calendar.getInstance().also { it.timeInMillis = timeMillis }
                }.let {
                    Pair(it.get(Calendar.DAY_OF_YEAR), it.get(Calendar.YEAR))
                }

                // Any mismatch counts, including a clock that has moved back to an earlier day.
                if (nowCalendar != lastCalendar) {
                    lock.lock()

                    val clickRevenue = settings.clickMetric.snapshot().value.value / 1000.0
                    val viewRevenue = settings.viewMetric.snapshot().value.value / 1000.0
                    val impRevenue = settings.impressionMetric.snapshot().value.value / 1000.0
                    val totalRevenue = clickRevenue + viewRevenue + impRevenue

                    // Example: metrics of 4000, 1000 and 0 give a total of 5.0; with a baseline of
                    // 3.5, the event carries 1.5.
                    val revenueDiff = totalRevenue - lastRevenue.get()

                    lastRevenue.set(totalRevenue)
                    lastSendTime.set(now)

                    lock.unlock()

                    if (debugEnabled) {
                        val log = AdsAnalyticsModule.ADS_ANALYTICS
                        if (log.enabled) {
                            log.logger.log(
                                Level.INFO,
                                "[REVENUE] Send. Total revenue: $totalRevenue. Revenue to send: $revenueDiff"
                            )
                        }
                    }

                    // A zero difference sends nothing, yet the baseline and send time have already
                    // advanced.
                    if (revenueDiff != 0.0) {
                        val event = RevenueEventImpl(
                            EventTypes.Type.DAILY_REVENUE,
                            "ads_value",
                            Bundle(),
                            revenueDiff,
                            "USD",
                            "",
                            null,
                            null,
                            null
                        )
                        reporter.service.track(event)
                    }
                }
            }.launchIn(AppScopes.mainScope)
    }
}
