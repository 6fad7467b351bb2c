/*
 * Reports ad revenue in batches of impressions. Three metric counters are summed into an
 * impression total, and three more, each divided by 1000, are summed into a revenue total. The
 * constructor first migrates or resets the stored baselines according to the saved version and
 * threshold, then subscribes to the combined impression flow on the IO scope. Whenever the total
 * has grown by at least threshold since the stored last-sent count, the revenue gained since the
 * stored baseline goes to NImpressionReporter, and both baselines move to the current totals.
 * resetCounters is the one place that rewrites the two baselines, and sendAndReset pairs it with a
 * report.
 */
package revenue

import ads.prefs.AdsPreferences
import app.analytics2.AdsAnalyticsModule
import app.coroutine3.AppScopes
import java.util.logging.Level
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import metrics.MetricsProvider

/**
 * Класс, занимающийся трекингом и отправлкой показов и ревенью
 * @param prefs ссылка на реализацию AdsPreferences
 */
internal class NImpressionTracker(
    var threshold: Int,
    private val settings: MetricsProvider,
    private val prefs: AdsPreferences,
    private val reporter: NImpressionReporter,
    val debugEnabled: Boolean,
) {

    /**
     * Persisted revenue total at the last report; each reported amount is the current revenue
     * total minus this value.
     */
    val lastRevenue = prefs.repository.doublePreference("nimpression_revenue", 0.0)

    init {

        // Migrates the stored counters from older storage versions or on a config change
        val version = prefs.nImpressionVersion
        // Only the first matching branch runs, so the threshold comparison is skipped whenever a
        // migration branch applies.
        when {
            // Fresh state: the baselines start at the current totals, so nothing earned before
            // this point is reported.
            version == 0 -> {
                resetCounters(null, null)
                prefs.nImpressionConfigCount = threshold
                prefs.resetNImpressionVersion()
            }
            // Flushes the revenue earned since the stored baseline as one event before restarting
            // the window.
            version < 2 -> {
                val log = AdsAnalyticsModule.ADS_ANALYTICS
                if (log.enabled) {
                    log.logger.log(Level.INFO, "[REVENUE_NIMPRESSION] Migration to v2")
                }
                sendAndReset(threshold)
                prefs.resetNImpressionVersion()
            }
            version < 3 -> {
                // Keeps the old stored count inside the new window. With a total of 120 and a
                // stored count of 20, the last-sent baseline becomes 100, so 20 impressions
                // already count toward the threshold; revenue is carried over the same way.
                val migrationImpressions = this.totalImpressions() - prefs.nImpressionCount
                val migrationRevenue = this.totalRevenue() - lastRevenue.readValue()
                val log = AdsAnalyticsModule.ADS_ANALYTICS
                if (log.enabled) {
                    log.logger.log(
                        Level.INFO,
                        "[REVENUE_NIMPRESSION] Migration to Metrics. Old impressions: ${prefs.nImpressionCount}, revenue: ${lastRevenue.readValue()}" +
                                "\nNew impressions start: $migrationImpressions, new revenue start: $migrationRevenue"
                    )
                }
                resetCounters(migrationImpressions, migrationRevenue)
                prefs.nImpressionConfigCount = threshold
                prefs.resetNImpressionVersion()
            }
            // A changed threshold closes the current window with a report and stores the new
            // threshold through sendAndReset.
            prefs.nImpressionConfigCount != threshold -> {
                val log = AdsAnalyticsModule.ADS_ANALYTICS
                if (log.enabled) {
                    log.logger.log(
                        Level.INFO,
                        "[REVENUE_NIMPRESSION] Config change: $threshold =? ${prefs.nImpressionConfigCount}"
                    )
                }
                sendAndReset(threshold)
            }
        }

        // combine emits only after each of the three flows has produced a value, and then again
        // whenever any one of them changes.
        combine(
            settings.timeMetric.stateFlow().map { it.value },
            settings.countMetric.stateFlow().map { it.value },
            settings.durationMetric.stateFlow().map { it.value }
        ) { time, session, duration -> time + session + duration }
            .onEach {

                val impressionsCount = it - prefs.nImpressionLastSent
                if (debugEnabled) {
                    val log = AdsAnalyticsModule.ADS_ANALYTICS
                    if (log.enabled) {
                        log.logger.log(
                            Level.FINE,
                            "[REVENUE_NIMPRESSION] Impressions from last event: $impressionsCount. " +
                                    "Total revenue: ${totalRevenue()}"
                        )
                    }
                }

                // Example with threshold 10 and a last-sent count of 40: a total of 49 does
                // nothing, while 50 reports. The second check stops a report when no impressions
                // arrived, which matters when threshold is zero or below.
                if (impressionsCount >= threshold && it != prefs.nImpressionLastSent) {
                    val newDailyRevenue = totalRevenue()
                    reporter.reportRevenue(newDailyRevenue - lastRevenue.get())

                    if (debugEnabled) {
                        val log = AdsAnalyticsModule.ADS_ANALYTICS
                        if (log.enabled) {
                            log.logger.log(
                                Level.INFO,
                                "[REVENUE_NIMPRESSION] Revenue sent: ${newDailyRevenue - lastRevenue.get()}."
                            )
                        }
                    }

                    // Uses the emitted total rather than re-reading the snapshots, so the baseline
                    // matches the value that triggered the report.
                    this.resetCounters(it, newDailyRevenue)
                }
            }
            .launchIn(AppScopes.ioScope)
    }

    /**
     * Sums the three metric snapshots, each truncated to Int before adding.
     */
    fun totalImpressions(): Int {
        return settings.timeMetric.snapshot().value.toInt() + settings.countMetric.snapshot().value.toInt() + settings.durationMetric.snapshot().value.toInt()
    }

    /**
     * Each metric value is divided by 1000 before summing, so values of 2500, 500 and 0 give 3.0.
     */
    fun totalRevenue(): Double {
        return settings.clickMetric.snapshot().value.value / 1000.0 + settings.viewMetric.snapshot().value.value / 1000.0 + settings.impressionMetric.snapshot().value.value / 1000.0
    }

    /**
     * Reports the revenue since the baseline, moves both baselines to the current totals and
     * records currentConfig as the stored threshold.
     */
    fun sendAndReset(currentConfig: Int) {
        val newDailyRevenue = totalRevenue()
        reporter.reportRevenue(newDailyRevenue - lastRevenue.get())

        this.resetCounters(null, null)
        prefs.nImpressionConfigCount = currentConfig
    }

    fun resetCounters(impressions: Int?, revenue: Double?) {
        val log = AdsAnalyticsModule.ADS_ANALYTICS
        if (log.enabled) {
            log.logger.log(
                Level.FINE,
                "[REVENUE_NIMPRESSION] resetImpressionData. impressions: $impressions, revenue: $revenue"
            )
        }
        // A null argument means the current total from the metrics is used instead.
        val totalImpressions = impressions ?: this.totalImpressions()
        val totalRevenue = revenue ?: this.totalRevenue()
        lastRevenue.set(totalRevenue)
        prefs.nImpressionLastSent = totalImpressions
    }
}
