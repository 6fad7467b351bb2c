/*
 * Loads post-bid banners through HyBid views. Each load makes a new view for the given zone id and
 * maps its load, failure and click events onto the loader's callback.
 */
package analyticsbanner

import android.content.Context
import app.analytics.dependencies.AnalyticsDependencies
import app.banner2.ViewBannerLoader
import net.pubnative.lite.sdk.views.HyBidAdView

/** Verve's (HyBid) post-bid banner: a HyBid banner view is loaded for the bucket's zone id. */
internal class AnalyticsBannerAdapter(
    dependencies: AnalyticsDependencies,
) : ViewBannerLoader<AdEventListener>(
    dependencies.serviceProvider, dependencies.dependencies.placementConfig, dependencies, "VerveBanner"
) {

    override fun load(context: Context, adUnitId: String, galdaLor: Double, callback: Callback): Load {
        val view = HyBidAdView(context)
        // Loading does not display the ad by itself; the loaded view is handed to the callback
        // instead.
        view.setAutoShowOnLoad(false)
        view.load(adUnitId, object : HyBidAdView.Listener {
            override fun onAdLoaded() = callback.onLoaded(view)

            override fun onAdLoadFailed(error: Throwable) = callback.onFailed(error.message)

            // Impressions are not passed on to the callback.
            override fun onAdImpression() {}

            override fun onAdClick() = callback.onClicked()
        })
        // The returned Load holds a cleanup that destroys the HyBid view.
        return Load { view.destroy() }
    }
}
