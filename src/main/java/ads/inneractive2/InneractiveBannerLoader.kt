/*
 * Loads a DT Exchange post-bid banner. Each load creates a spot with a banner unit controller and
 * sets the click and request listeners before requesting adUnitId. On success, callback gets a
 * view with the ad bound into it. On failure, it gets the error code's text. The returned Load
 * destroys the spot.
 */
package ads.inneractive2

import android.content.Context
import android.widget.FrameLayout
import app.banner2.ViewBannerLoader
import app.service.delegate.ServiceFacade
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode

/**
 * DT Exchange's post-bid banner: a spot with a banner unit controller is requested for the bucket's
 * spot id; a filled spot is bound into a view of its own, which the banner shows.
 */
internal class InneractiveBannerLoader(
    facade: ServiceFacade,
) : ViewBannerLoader<InneractiveBannerComponent>(
    facade.component, facade.serviceLocator.placementConfig, facade, "InneractiveBanner"
) {

    override fun load(context: Context, adUnitId: String, galdaLor: Double, callback: Callback): Load {
        // Each call makes its own spot, which only the Load returned below destroys.
        val spot = InneractiveAdSpotManager.get().createSpot()
        val controller = InneractiveAdViewUnitController()
        // Impressions are ignored; only clicks are passed on to callback.
        controller.setEventsListener(object : InneractiveAdViewEventsListener {
            override fun onAdImpression(adSpot: InneractiveAdSpot) {}

            override fun onAdClicked(adSpot: InneractiveAdSpot) = callback.onClicked()
        })
        spot.addUnitController(controller)
        spot.setRequestListener(object : InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
                // The ad is bound into a new FrameLayout made from the given context, and that
                // view is what callback.onLoaded hands on to be shown.
                val view = FrameLayout(context)
                controller.bindView(view)
                callback.onLoaded(view)
            }

            // The failure reason is the error code's string form.
            override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot, errorCode: InneractiveErrorCode) =
                callback.onFailed(errorCode.toString())
        })
        spot.requestAd(InneractiveAdRequest(adUnitId))
        // Running the returned Load destroys the spot made at the top of this call.
        return Load { spot.destroy() }
    }
}
