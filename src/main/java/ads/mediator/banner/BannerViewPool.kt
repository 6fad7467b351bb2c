/*
 * Keeps the per-key banner state for one loader: the list of views and the current
 * `BannerContainer`. `BaseBiddingBannerMaxMediatorLoader` calls `loadBanner` and then reads
 * `currentLoader`, and if that is null the request fails with "No Loader.".
 */
package ads.mediator.banner

import app.ads.model.TypedAdUnit
import app.banner4.BannerContainer
import ads.maxconfig.MediationConfig
import bannerlog.BannerLog
import java.util.logging.Level
import app.ads.banner.BannerSizeController
import ads.maxmapping.DensityResource
import ads.maxconfig.MediatorConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BannerViewPool(
    val key: String,
    val bannerSize: DensityResource,
    val bannerSizeController: BannerSizeController
) {

    val pool: ArrayList<BannerAdView> = arrayListOf()

    var currentLoader: BannerContainer? = null

    suspend fun loadBanner(
        config: MediationConfig,
        adUnit: TypedAdUnit?
    ): BannerAdView? = withContext(Dispatchers.Main) {
        // Runs on the main thread, and hands this pool and the config to
        // `PrepareBannerViewCoroutine`, which returns the view or null.
        PrepareBannerViewCoroutine(adUnit, this@BannerViewPool, config).prepareBannerView()
    }

    /** Told by a pooled view when it starts a request for [adUnitId]. */
    fun onAdRequestStarted(adUnitId: String) {
        // The check comes first so the message string is built only when banner logging is
        // enabled.
        if (BannerLog.isEnabled) {
            BannerLog.logger.log(Level.FINE, "$key ad request started: $adUnitId")
        }
    }

}
