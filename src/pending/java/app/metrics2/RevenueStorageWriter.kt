/*
 * A batch-edit callback, built for an Impression event, that records the impression and its
 * revenue into three metrics chosen by ad type. All writes go through the single editor it is
 * given. MetricsManager creates one per event and hands it to batchEdit.
 */
package app.metrics2

import android.content.SharedPreferences
import com.lorrafen.ads.AdType

internal class RevenueStorageWriter(
    private val adType: AdType,
    private val manager: MetricsManager,
    private val revenue: Double
) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(storage: SharedPreferences.Editor) {
        with(manager.metricsRepository) {
            // Every AdType value needs a branch here, so adding a value means choosing
            // its metrics.
            when (adType) {
                AdType.BANNER -> {
                    timeMetric.increment(storage)
                    clickMetric.add(storage, revenue)
                    errorMetric.record(storage, revenue)
                }
                // Each format increments one counter, then passes the same revenue to an add call
                // and a record call. For example, an interstitial worth 0.02 increments
                // countMetric and gives 0.02 to both viewMetric and latencyMetric.
                AdType.INTERSTITIAL -> {
                    countMetric.increment(storage)
                    viewMetric.add(storage, revenue)
                    latencyMetric.record(storage, revenue)
                }
                AdType.REWARDED -> {
                    durationMetric.increment(storage)
                    impressionMetric.add(storage, revenue)
                    revenueMetric.record(storage, revenue)
                }
            }
        }
    }
}
