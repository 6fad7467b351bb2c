package ads.factory

import ads.banner2.BannerController
import app.banner.elveren.BannerAdCycle2
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Callback is not in createAd's signature; every factory returns BannerAdCycle2. events is the
 * controller's shared flow that cycles post impressions to.
 */
internal interface AdFactory<Callback> {

    fun createAd(
        index: Int,
        events: MutableSharedFlow<Any>,
        controller: BannerController,
    ): BannerAdCycle2

}
