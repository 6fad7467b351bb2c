/*
 * Adds two freshly built banner views to a pool and to the container's overlay. Each view is
 * created on Dispatchers.Main. The pool and overlay additions run in the caller's context after
 * each view returns.
 */
package ads.mediator.banner

import android.app.Activity
import app.ads.model.TypedAdUnit
import app.banner4.BannerContainer
import ads.maxconfig.MediationConfig
import bannerlog.BannerLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.logging.Level

internal class FillViewPoolContinuation(
    private val viewPool: BannerViewPool,

    private val config: MediationConfig,
    private val activity: Activity,
    private val adUnit: TypedAdUnit,

    private val callback: BannerContainer
) {

    suspend fun fillViewPool() {
        if (BannerLog.isEnabled) {
            BannerLog.logger.log(Level.CONFIG, "${viewPool.key} fill ViewPool for adUnit: $adUnit")
        }
        // A fixed count per call: calling again appends two more views rather than replacing the
        // existing ones.
        val size = 2
        repeat(size) {
            val banner = withContext(Dispatchers.Main) {
                CreateBannerViewContinuation(adUnit, activity, config, viewPool).createBannerView()
            }
            viewPool.pool += banner
            callback.addOverlay(banner)
        }
    }
}
