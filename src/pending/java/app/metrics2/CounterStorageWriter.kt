package app.metrics2

import android.content.SharedPreferences
import com.lorrafen.ads.DensityResource

/**
 * Runs inside batchEdit, so it only writes into the editor it is given.
 */
internal class CounterStorageWriter(
    private val adType: DensityResource,
    private val manager: MetricsManager
) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(storage: SharedPreferences.Editor) {
        with(manager.metricsRepository) {
            when (adType) {
                DensityResource.BANNER -> Unit
                // Only interstitial no-fills are counted; banner and rewarded no-fills leave
                // storage untouched.
                DensityResource.INTERSTITIAL -> ratioMetric.state.let { it.write(storage, it.get() + 1) }
                DensityResource.REWARDED -> Unit
            }
        }
    }
}
