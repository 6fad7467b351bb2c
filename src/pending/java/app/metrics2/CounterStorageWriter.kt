/*
 * A batch-edit callback, built for a NoFill event, that updates a stored counter through the
 * editor it is given.
 */
package app.metrics2

import android.content.SharedPreferences
import com.lorrafen.ads.AdType

internal class CounterStorageWriter(
    private val adType: AdType,
    private val manager: MetricsManager
) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(storage: SharedPreferences.Editor) {
        with(manager.metricsRepository) {
            when (adType) {
                AdType.BANNER -> Unit
                // Only interstitials are counted: the current value is read and written back plus
                // one, so 4 becomes 5. Banners and rewarded ads change nothing.
                AdType.INTERSTITIAL -> ratioMetric.state.let { it.write(storage, it.get() + 1) }
                AdType.REWARDED -> Unit
            }
        }
    }
}
