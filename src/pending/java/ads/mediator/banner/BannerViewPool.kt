package ads.mediator.banner

import app.ads.model.TypedAdUnit
import app.banner4.BannerConfig
import app.ads.banner.BannerSizeController
import ads.maxmapping.DensityResource
import ads.maxconfig.MediatorConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerViewPool(
    val key: String,
    val bannerSize: DensityResource,
    val bannerSizeController: BannerSizeController
) {

    /**
     * Its entries are BannerAdView instances.
     */
    val pool: ArrayList<BannerAdView> = arrayListOf()

    /**
     * loadWithParams takes the container from this, and a null value there ends that load with "No
     * Loader."
     */
    var currentLoader: BannerConfig? = null

    /**
     * Preparation runs on the main thread, and the result may be null.
     */
    suspend fun loadBanner(
        config: MediatorConfig,
        adUnit: TypedAdUnit?
    ): BannerAdView? = withContext(Dispatchers.Main) {
        PrepareBannerViewCoroutine(adUnit, this@BannerViewPool, config)
    }

}
