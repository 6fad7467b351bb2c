/*
 * Wraps a BannerAdView as an AbstractBanner. The constructor attaches a BannerAdListener2 to the
 * view. show() makes the view visible when a state check passes, and destroy() detaches and
 * empties the view before calling the base. Once destroy has nulled the view, show returns false
 * and getView returns null.
 */
package ads.mediator.banner

import android.view.View
import androidx.core.view.isVisible
import ads.impression.ImpressionListener
import app.ads.model2.AdData2
import app.ads.banner.BannerEventReporter
import app.banner4.AbstractBanner
import com.lorrafen.ads.AdNetwork

internal class BannerAd(
    adView: BannerAdView,
    impressionData: AdData2,
    logger: BannerEventReporter,
    callback: ImpressionListener?
) : AbstractBanner(impressionData, logger) {

    /**
     * Holds only the Inneractive provider. Both show and BannerAdListener2 test the impression's
     * network against this set.
     */
    val providerFilter = AdUnitIdSet(setOf(AdNetwork.Inneractive.adProvider))

    private val ready: Boolean = true
    private var adView: BannerAdView? = adView

    init {
        adView.setListener(BannerAdListener2(this, impressionData, callback))
    }

    override fun show(): Boolean {
        val view = adView ?: return false
        // Inneractive impressions are gated by isAvailable(); any other network is gated by
        // tryTransition(1).
        val status = if (providerFilter.providers.contains(impressionData.network.adProvider)) isAvailable() else tryTransition(1)
        if (status) {
            view.isVisible = true
            return true
        }
        return false
    }

    override fun destroy() {
        adView?.let { banner ->
            banner.setListener(null)
            banner.isVisible = false
            banner.removeAllViews()
            banner.loaded.set(false)
        }
        adView = null
        super.destroy()
    }

    /**
     * Always true, because ready is never reassigned.
     */
    override val isReady: Boolean get() = ready

    override fun getView(): View? = adView
}
