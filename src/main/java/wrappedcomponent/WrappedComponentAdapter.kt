/*
 * Loads an Ogury 320x50 banner view for an ad unit and passes its load, error and click events to
 * the loader's callback. The returned handle destroys the view.
 */
package wrappedcomponent

import android.content.Context
import app.banner2.ViewBannerLoader
import app.service.wrapper.WrappedFacade
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryBannerAdSize
import com.ogury.ad.OguryBannerAdView
import com.ogury.ad.OguryBannerAdViewListener

/** Ogury's post-bid banner: an Ogury banner view of the standard size is loaded for the bucket's ad unit. */
internal class WrappedComponentAdapter(
    facade: WrappedFacade,
) : ViewBannerLoader<WrappedComponentA>(
    facade.component, facade.serviceLocator.placementConfig, facade, "OguryBanner"
) {

    override fun load(context: Context, adUnitId: String, galdaLor: Double, callback: Callback): Load {
        val view = OguryBannerAdView(context, adUnitId, OguryBannerAdSize.SMALL_BANNER_320x50)
        view.setListener(object : OguryBannerAdViewListener {
            // Passes the created view itself, not the listener's ad argument.
            override fun onAdLoaded(ad: OguryBannerAdView) = callback.onLoaded(view)

            override fun onAdError(ad: OguryBannerAdView, error: OguryAdError) = callback.onFailed(error.message)

            override fun onAdClicked(ad: OguryBannerAdView) = callback.onClicked()

            // Impressions and closes are not passed to the callback.
            override fun onAdImpression(ad: OguryBannerAdView) {}

            override fun onAdClosed(ad: OguryBannerAdView) {}
        })
        view.load()
        // Whoever holds the returned handle can destroy the view through it.
        return Load { view.destroy() }
    }
}
