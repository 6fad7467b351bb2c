/*
 * Forwards MAX banner callbacks to a BannerAd. A click calls tryTransition(2). A display records
 * the DSP name, calls tryTransition(1) only for the filtered provider, and then reports a banner
 * impression to the optional callback.
 */
package ads.mediator.banner

import ads.impression.ImpressionListener
import app.ads.model2.AdData2
import ads.maxmapping.MaxAdExtras
import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdType

internal class BannerAdListener2(
    private val banner: BannerAd,
    private val tracker: AdData2,
    private val callback: ImpressionListener?,
) : BaseBannerAdListener() {

    // ---------------------------------------------------
    // Ad Listener
    // ---------------------------------------------------

    override fun onAdClicked(ad: MaxAd) {
        banner.tryTransition(2)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // Get DSP name for network
        if (MaxAdExtras.getDspName(ad) != null) {
            // The extra is written only when MAX returns a DSP name, so an older ad_source value
            // is kept otherwise.
            tracker.extras.putString("ad_source", MaxAdExtras.getDspName(ad))
        }
        if (banner.providerFilter.providers.contains(tracker.network.adProvider)) {
            banner.tryTransition(1)
        }
        callback?.onImpression(AdType.BANNER)
    }
}
