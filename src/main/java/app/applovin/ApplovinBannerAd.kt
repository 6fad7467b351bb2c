/*
 * Wraps a loaded MaxAdView as a banner that can be shown over a banner container and later torn
 * down. show() decides whether to display, either through the provider check or through a state
 * transition, then attaches the view as an overlay and installs a listener that records
 * impressions and advances the banner's state on clicks and displays. destroy() releases the SDK
 * view and detaches the shown view, after which show() returns false and getView() returns null.
 */
package app.applovin

import android.view.View
import ads.mediator.banner.AdUnitIdSet
import ads.mediator.banner.BaseBannerAdListener
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdData2
import app.banner4.AbstractBanner
import app.banner4.BannerContainer2
import app.impression.CompositeImpressionListener
import ads.dalvavel.logging.EasyDalvaVelLogger
import app.util.ViewUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.AdNetwork
import java.util.logging.Level

/** Applovin banner ad */
internal class ApplovinBannerAd internal constructor(
    private val container: BannerContainer2,
    view: View?,
    private val adView: MaxAdView,
    impressionData: AdData2,
    logger: BannerEventReporter
) : AbstractBanner(impressionData, logger) {

    /**
     * Providers in this set are gated by isAvailable() in show(); every other provider goes
     * through tryTransition(1) instead.
     */
    private val adProvider = AdUnitIdSet(setOf(AdNetwork.Inneractive.adProvider))
    private val impressionTracker = CompositeImpressionListener()
    @JvmField var view = view

    override fun getView(): View? = view

    override fun destroy() {
        adView.destroy()
        view?.let { container ->
            container.visibility = View.GONE
            ViewUtils.removeFromParent(container)
        }
        view = null
        super.destroy()
    }

    override fun show(): Boolean {
        var isShown = false

        view?.let { container ->
            val provider = impressionData.network.adProvider
            val canShow = if (provider in adProvider.providers) {
                isAvailable()
            } else {
                tryTransition(1)
            }

            if (canShow) {
                // Inside the let, container is the banner's own view; this.container is the
                // BannerContainer2 from the constructor, which receives it as an overlay.
                this.container.addOverlay(container)

                adView.setListener(object : BaseBannerAdListener() {
                    override fun onAdClicked(ad: MaxAd) {
                        val logger = EasyDalvaVelLogger.logger
                        if (logger.isEnabled) {
                            logger.delegate.log(Level.INFO, "[ApplovinBanner] onAdClicked")
                        }
                        tryTransition(2)
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                        val logger = EasyDalvaVelLogger.logger
                        if (logger.isEnabled) {
                            logger.delegate.log(Level.INFO, "[ApplovinBanner] onAdImpression")
                        }
                        impressionTracker.onAdImpression(ad, impressionData)
                        tryTransition(1)
                    }
                })

                container.visibility = View.VISIBLE
                isShown = true
            }
        }

        return isShown
    }
}
