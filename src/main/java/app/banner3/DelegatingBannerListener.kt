package app.banner3

import android.view.View
import com.amazon.device.ads.DTBAdBannerListener

/**
 * Proxy class to be set on [DTBAdView].
 * By setting [delegate] we can switch banner receivers.
 */
internal class DelegatingBannerListener : DTBAdBannerListener {
    /**
     * While null, callbacks are dropped; DtbBannerAd sets it and clears it on destroy.
     */
    internal var delegate: BaseBannerListener? = null

    override fun onAdLoaded(view: View?) {
        delegate?.onAdLoaded(view)
    }

    override fun onAdFailed(view: View?) {
        delegate?.onAdFailed(view)
    }

    /**
     * Not forwarded, matching the final no-ops in BaseBannerListener.
     */
    override fun onImpressionFired(view: View?) {
    }

    override fun onAdLeftApplication(view: View?) {
    }

    override fun onAdClicked(view: View?) {
        delegate?.onAdClicked(view)
    }

    override fun onAdOpen(view: View?) {
        delegate?.onAdOpen(view)
    }

    override fun onAdClosed(view: View?) {
    }
}
