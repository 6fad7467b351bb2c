/*
 * Gives every Amazon interstitial callback an empty body so subclasses override only what they
 * need; onAdOpen and onAdLeftApplication are final and stay empty.
 */
package app.ads.amazon2

import android.view.View
import com.amazon.device.ads.DTBAdInterstitialListener

abstract class BaseInterstitialListener : DTBAdInterstitialListener {

    override fun onAdLoaded(view: View?) {}

    override fun onAdFailed(view: View?) {}

    override fun onImpressionFired(view: View?) {}

    override fun onAdClicked(view: View?) {}

    override fun onAdClosed(view: View?) {}

    final override fun onAdOpen(view: View?) {}

    final override fun onAdLeftApplication(view: View?) {}

}
