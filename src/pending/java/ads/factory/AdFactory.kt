package ads.factory

import clicks.ClickPreference
import ads.banner2.BannerController
import app.banner.elveren.BannerAdCycle2

/**
 * Callback is not in createAd's signature; every factory returns BannerAdCycle2.
 */
interface AdFactory<Callback> {

    fun createAd(
        index: Int,
        clickPreference: ClickPreference,
        controller: BannerController,
    ): BannerAdCycle2

}
