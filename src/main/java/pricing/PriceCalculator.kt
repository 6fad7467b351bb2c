package pricing

import adunit.AdUnitKey
import app.banner4.BannerAd

/**
 * Gives the price a loaded post-bid banner won with, the one its load event reports
 * (see [PriceHolder]): the revenue of the banner's impression.
 */
class PriceCalculator {

    fun calculate(banner: BannerAd): AdUnitKey = AdUnitKey(banner.adState.revenue)
}
