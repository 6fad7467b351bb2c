/*
 * Wraps a loaded Pangle banner as an AbstractBanner. Construction takes the SDK's view and
 * registers a BannerInteractionListener for clicks. Show adds the view to the container's overlay
 * once tryTransition(1) allows it, and destroy releases the SDK ad and detaches the view.
 */
package ads.pangle

import android.view.View
import app.ads.model2.AdData2
import app.banner4.AbstractBanner
import app.banner4.BannerContainer2
import app.ads.banner.BannerEventReporter
import app.utils.removeFromParent
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd

internal class PangleBannerAd(
    val container: BannerContainer2,
    val bannerAd: PAGBannerAd,
    adData: AdData2,
    eventReporter: BannerEventReporter,
) : AbstractBanner(adData, eventReporter) {

    private var bannerView: View? = bannerAd.bannerView.apply {
        bannerAd.setAdInteractionListener(BannerInteractionListener(this@PangleBannerAd))
    }

    override fun getView(): View? =
        bannerView

    override fun show(): Boolean {
        if (bannerView == null) {
            return false
        }

        if (!tryTransition(1)) {
            return false
        }

        bannerView?.also {
            container.addOverlay(it)
            it.visibility = View.VISIBLE
        }

        return true
    }

    override fun destroy() {
        bannerAd.destroy()

        bannerView?.let {
            it.visibility = View.GONE
            it.removeFromParent()
        }

        // After this, getView returns null and show returns false.
        bannerView = null

        super.destroy()
    }
}
