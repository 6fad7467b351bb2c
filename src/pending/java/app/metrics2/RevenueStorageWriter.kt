package app.metrics2

import android.content.SharedPreferences
import com.lorrafen.ads.DensityResource

internal class RevenueStorageWriter(
    private val adType: DensityResource,
    private val manager: MetricsManager,
    private val revenue: Double
) : (SharedPreferences.Editor) -> Unit {
    /**
     * Each ad type updates its own three metrics: one increment, then the revenue added, then
     * recorded.
     */
    override fun invoke(storage: SharedPreferences.Editor) {
        with(manager.metricsRepository) {
            // Every DensityResource value needs a branch here, so adding a value means choosing
            // its metrics.
            when (adType) {
                DensityResource.BANNER -> {
                    timeMetric.increment(storage)
                    clickMetric.add(storage, revenue)
                    errorMetric.record(storage, revenue)
                }
                DensityResource.INTERSTITIAL -> {
                    countMetric.increment(storage)
                    viewMetric.add(storage, revenue)
                    latencyMetric.record(storage, revenue)
                }
                DensityResource.REWARDED -> {
                    durationMetric.increment(storage)
                    impressionMetric.add(storage, revenue)
                    revenueMetric.record(storage, revenue)
                }
            }
        }
    }
}
