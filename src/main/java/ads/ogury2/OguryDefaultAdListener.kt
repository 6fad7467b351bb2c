/*
 * Gives each interstitial listener callback shown an empty body, so subclasses override only the
 * events they need. Both the load listener and the event listener extend it.
 */
package ads.ogury2

import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryInterstitialAdListener

internal open class OguryDefaultAdListener : OguryInterstitialAdListener {

    override fun onAdLoaded(interstitialAd: OguryInterstitialAd) {}

    override fun onAdError(interstitialAd: OguryInterstitialAd, error: OguryAdError) {}

    override fun onAdImpression(interstitialAd: OguryInterstitialAd) {}

    override fun onAdClicked(interstitialAd: OguryInterstitialAd) {}

    override fun onAdClosed(interstitialAd: OguryInterstitialAd) {}
}
