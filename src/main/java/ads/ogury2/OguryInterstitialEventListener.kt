/*
 * Forwards the impression, click and close callbacks of a shown ad to the wrapped interstitial as
 * state codes 3, 5 and 6. Load and error events keep their empty defaults.
 */
package ads.ogury2

import com.ogury.ad.OguryInterstitialAd

internal class OguryInterstitialEventListener(
    private val bridge: OguryInterstitial
) : OguryDefaultAdListener() {

    override fun onAdImpression(interstitialAd: OguryInterstitialAd) {
        bridge.setState(3)
    }

    override fun onAdClicked(interstitialAd: OguryInterstitialAd) {
        bridge.setState(5)
    }

    override fun onAdClosed(interstitialAd: OguryInterstitialAd) {
        bridge.setState(6)
    }
}
