/*
 * Forwards the SDK's full-screen callbacks to a single AdManagerInterstitialImpl, which
 * AdLoadCallback installs on the ad and destroy removes.
 */
package ads.admanager.interstitial

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

// Reports each full-screen event to the interstitial as a state code
internal class InterstitialContentCallback(
    public val interstitial: AdManagerInterstitialImpl
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        interstitial.changeState(5)
    }

    override fun onAdDismissedFullScreenContent() {
        interstitial.changeState(6)
    }

    /**
     * A failure to show maps to 4 when the wrapper already counts as showing and to 1 otherwise,
     * so the result depends on isShowing at that moment.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        if(interstitial.isShowing) {
            interstitial.changeState(4)
        } else {
            interstitial.changeState(1)
        }
    }

    override fun onAdShowedFullScreenContent() {
        interstitial.changeState(3)
    }
}
