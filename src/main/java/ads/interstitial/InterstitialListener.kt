/*
 * Forwards the display events of a shown MAX interstitial to its MaxInterstitialImpl. A display
 * reports an impression and sets state 3, a click sets state 5 and a hide sets state 6.
 */
package ads.interstitial

import ads.bidding.max.BaseAdListener
import app.ads.model2.AdData2 as AdData
import com.applovin.mediation.MaxAd

internal class InterstitialListener(
    private val interstitial: MaxInterstitialImpl,
    private val adData: AdData
) : BaseAdListener() {

    override fun onAdDisplayed(ad: MaxAd) {
        interstitial.adEventReporter.onAdImpression(ad, adData)
        interstitial.changeState(3)
    }

    override fun onAdHidden(ad: MaxAd) {
        interstitial.changeState(6)
    }

    override fun onAdClicked(ad: MaxAd) {
        interstitial.changeState(5)
    }
}
