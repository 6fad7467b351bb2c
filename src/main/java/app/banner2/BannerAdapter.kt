/*
 * Base class for banner bid adapters. It fixes the ad type to banner and passes the price provider
 * and dependencies on to the shared bid adapter base. It also keeps one banner container, which
 * register sets and unregister clears.
 */
package app.banner2

import ads.bid.BaseDalvaVelAdapter
import ads.pricing.PriceLookup
import app.banner4.BannerAd
import app.banner4.BannerContainer2
import com.lorrafen.ads.AdType
import admodule.AdModuleDependencies

internal abstract class BannerAdapter<AdUnit : Any, PriceProvider : PriceLookup<AdUnit>>(
    provider: PriceProvider,
    calendar: AdModuleDependencies
) : BaseDalvaVelAdapter<BannerDalvaVelParams, BannerAd, AdUnit, PriceProvider>(
    adType = AdType.BANNER,
    provider = provider,
    calendar = calendar
), BannerRegistrable {

    /**
     * Holds at most one container. A second register call replaces the first, and the two getters
     * below return the same value.
     */
    var listener: BannerContainer2? = null

    /** The registered container, as the post-bid loaders name it. */
    val bannerContainer: BannerContainer2? get() = listener
    val container: BannerContainer2? get() = listener

    override fun register(container: BannerContainer2) {
        listener = container
    }

    override fun unregister() {
        listener = null
    }

}
