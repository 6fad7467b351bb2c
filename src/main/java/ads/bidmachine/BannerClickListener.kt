/*
 * Forwards BidMachine banner clicks to the owning BidMachineBannerAd as an attempted transition to
 * state 2.
 */
package ads.bidmachine

import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener

internal class BannerClickListener(private val owner: BidMachineBannerAd) : SimpleBannerListener() {
    override fun onAdClicked(bannerView: BannerView) {
        owner.tryTransition(2)
    }
}
