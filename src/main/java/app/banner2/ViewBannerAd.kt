/*
 * Ties a network's banner view to its container and to the network's load, so that showing adds
 * the view and destroying removes the view and releases the load.
 */
package app.banner2

import android.view.View
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdData2
import app.banner4.AbstractBanner
import app.banner4.BannerContainer2
import app.util.ViewUtils

/**
 * A loaded post-bid banner view (ViewBannerLoader): shown in the container it was loaded for,
 * destroyed with the network's load.
 */
internal class ViewBannerAd(
    adData: AdData2,
    reporter: BannerEventReporter,
    private val container: BannerContainer2,
    private var adView: View?,
    private val load: ViewBannerLoader.Load,
) : AbstractBanner(adData, reporter) {

    override fun getView(): View? = adView

    override fun show(): Boolean {
        val view = adView ?: return false
        // A refused state transition returns false and leaves the view outside the container.
        if (!tryTransition(1)) return false
        container.addAdView(view)
        view.visibility = View.VISIBLE
        return true
    }

    override fun destroy() {
        adView?.let {
            it.visibility = View.GONE
            ViewUtils.removeFromParent(it)
        }
        // Clearing the reference makes later show calls return false.
        adView = null
        // The network's load is released before the base class finishes destroying.
        load.destroy()
        super.destroy()
    }
}
