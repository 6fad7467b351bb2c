/*
 * Shows a loaded native ad as an overlay in the banner container and tears it down again. On
 * construction it routes the shared listener's clicks and impressions into tryTransition. show
 * inflates and attaches the view. destroy releases the view, the ad and the handler.
 */
package app.admob.nativebanner

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.banner4.AbstractBanner
import app.banner4.BannerContainer2
import app.ads.banner.BannerEventReporter
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import app.ads.model2.AdData2
import ads.nativetemplate.NativeAdIconTemplate
import ads.nativetemplate.NativeAdImageTemplate
import util.removeFromParent

internal class NativeBannerPresenter(
    template: AdTemplate,
    impressionData: AdData2,
    eventReporter: BannerEventReporter,
    private val container: BannerContainer2,
    private var nativeAd: NativeAd?,
    private val listenerHolder: ForwardingAdListener,
    private val fullWidth: Boolean

) : AbstractBanner(impressionData, eventReporter) {

    init {
        // Without this handler, SDK clicks and impressions would reach the forwarding listener and
        // go nowhere.
        listenerHolder.listener = ImpressionAdListener(this)
    }

    private var adView: NativeAdView? = null

    /**
     * The declared type accepts both templates. Its layoutId and populateAdView drive the
     * inflation in show.
     */
    private val layout: NativeAdIconTemplate = run {
        when (template) {
            AdTemplate.Icon -> NativeAdIconTemplate()
            AdTemplate.Image -> NativeAdImageTemplate()
        }
    }

    override fun getView(): View? {
        return adView
    }

    /**
     * The view leaves the screen before the ad is destroyed. The handler is then detached so late
     * SDK callbacks no longer reach this presenter.
     */
    override fun destroy() {
        adView?.apply {
            visibility = View.GONE
            removeFromParent()
        }
        adView = null
        nativeAd?.destroy()
        nativeAd = null

        listenerHolder.listener = null
        super.destroy()
    }

    override fun show(): Boolean {
        // Nothing is shown unless tryTransition(1) accepts. After destroy, nativeAd is null, so
        // show returns false and adds no view.
        return if (tryTransition(1)) {
            val context = container.context

            val view = nativeAd?.let { nativeAd ->
                val adView = LayoutInflater.from(context)
                    .inflate(layout.layoutId, null) as NativeAdView

                layout.populateAdView(nativeAd, adView)

                adView.setNativeAd(nativeAd)
                adView
            }

            view?.let { adView ->
                val resources = adView.context.resources
                this.adView = adView

                // Width is either the whole container or a fixed dimension, height always fills
                // the container, and gravity follows the container's banner position.
                container.addOverlay(
                    adView,
                    FrameLayout.LayoutParams(
                        if (fullWidth)
                            FrameLayout.LayoutParams.MATCH_PARENT
                        else
                            resources.getDimensionPixelSize(com.lorrafen.solitaire.klondike.free.R.dimen.easy_template_banner_width_regular),
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        container.bannerPosition.gravity
                    )
                )
                adView.visibility = View.VISIBLE
            } != null
        } else {
            false
        }
    }
}
