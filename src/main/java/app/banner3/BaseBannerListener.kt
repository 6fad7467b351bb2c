/*
 * Gives DTBAdBannerListener empty bodies so that subclasses override only the callbacks they need;
 * the impression, left-application and closed callbacks are final and always stay empty.
 */
package app.banner3

import android.view.View
import com.amazon.device.ads.DTBAdBannerListener

/**
 * Helper internal class to implement [DTBAdBannerListener] with some methods no-op.
 */
internal abstract class BaseBannerListener : DTBAdBannerListener {
    override fun onAdOpen(view: View?) {}
    override fun onAdClicked(view: View?) {}

    final override fun onImpressionFired(view: View?) {}
    override fun onAdLoaded(view: View?) {}
    override fun onAdFailed(view: View?) {}
    final override fun onAdLeftApplication(view: View?) {}
    final override fun onAdClosed(view: View?) {}
}
