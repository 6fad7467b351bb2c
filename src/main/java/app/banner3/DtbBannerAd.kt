/*
 * Wraps a DTBAdView as an AbstractBanner. Construction routes clicks and opens from the shared
 * listener proxy into this banner. show() attaches the view as an overlay only when the state
 * transition succeeds, and destroy() unhooks the listener, then tears everything down.
 */
package app.banner3

import android.view.View
import androidx.core.view.isVisible
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdData2
import app.banner4.AbstractBanner
import app.banner4.BannerContainer
import app.util.detach
import com.amazon.device.ads.DTBAdView

/**
 * Banner implementation that wraps [DTBAdView].
 */
internal class DtbBannerAd(
    adData: AdData2,
    eventReporter: BannerEventReporter,
    private val adView: DTBAdView,
    private val listenerProxy: DelegatingBannerListener,
    private val bannerContainer: BannerContainer
) : AbstractBanner(adData, eventReporter) {

    private var currentView: DTBAdView? = adView

    override fun getView(): View? =
        currentView

    init {
        listenerProxy.delegate = BannerInteractionListener(this)
    }

    override fun show(): Boolean {
        return currentView?.let { view ->
            if (tryTransition(1)) {
                bannerContainer.addOverlay(view)
                view.isVisible = true
                true
            } else {
                false
            }
        } ?: false
    }

    override fun destroy() {
        // The delegate is cleared first so that later SDK callbacks cannot reach this destroyed
        // banner.
        listenerProxy.delegate = null
        adView.destroy()
        currentView?.apply {
            isVisible = false
            detach()
        }
        currentView = null

        super.destroy()
    }
}
