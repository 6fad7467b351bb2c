/*
 * Turns AdMob load callbacks for one banner request into a single BidRequestResult that resumes
 * the loader's suspended coroutine. On failure it cleans up the still-pending view and resumes
 * with a failure. On success it builds AdData, a reporter and a BannerAd, then clears the shared
 * pending flag. It then replaces itself with OpenedAdListener, so later SDK events go to the
 * banner. Paid-event tracking is attached only when the view was filled through mediation
 * adapters.
 */
package app.banner

import ads.bid.BidRequestResult

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import app.util.ViewUtils

import bannercore.Banner
import bannercore.BannerPosition

import admobbidder.AdMobResponses

import app.ads.banner.BannerEventReporter

import impression.AdData
import app.ads.model2.AdSourceType
import impression.MediaType

import app.ads.utils.MatryoshkaBundles

import app.banner2.BannerDalvaVelParams

@Suppress("LongParameterList")
internal class BannerLoadListener(
    val adView: AdView,
    val loader: AdMobDalvaVelLoader,
    val request: BannerDalvaVelParams,
    val adUnitId: String,
    val galdaLor: Double,
    val startTime: Long,
    val callback: BannerPosition,
    val pending: AtomicBoolean,
    val continuation: CancellableContinuation<BidRequestResult<Banner>>
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // The view is destroyed and detached only while pending is set, so a failure arriving
        // after a successful load leaves the BannerAd's view intact.
        if (pending.get()) {
            // Remove ad from parent in case of error.
            adView.apply {
                destroy()
                ViewUtils.removeFromParent(this)
            }
        }

        val message = error.message
        val result = loader.createFailure(adUnitId, message)
        // Skips resuming when the coroutine was cancelled or has already been resumed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded() {
        // In the mediation branch, network and placement come from the adapter that filled the ad,
        // and the peer ad unit and mediation media type are recorded. The direct branch uses the
        // module's network with the ad unit as placement and leaves both of those unset.
        val data = if (AdMobResponses.hasAdapterResponses(adView)) {
            // Load by mediation
            val responseInfo = adView.responseInfo
            val loadedAdapterResponseInfo = responseInfo?.loadedAdapterResponseInfo
            val bidNetwork = AdSourceType.NetworkResolver.resolve(
                loadedAdapterResponseInfo?.adSourceName,
                loadedAdapterResponseInfo?.adapterClassName
            )

            AdData(
                type = loader.instanceType,
                peerName = request.peerName,
                galdaLor = galdaLor,
                loadTime = startTime,
                network = AdSourceType.NetworkResolver.toAdNetwork(bidNetwork),
                networkPlacement = loadedAdapterResponseInfo?.let {
                    MatryoshkaBundles.resolveNetworkPlacement(
                        it,
                        bidNetwork,
                        adUnitId
                    )
                },
                bidResponseId = adView.responseInfo?.responseId,
                peerAdUnit = adUnitId,
                mediaType = MediaType.AdmobMediationDalvaVel,
            )
        } else {
            // Load directly
            AdData(
                type = loader.instanceType,
                peerName = request.peerName,
                galdaLor = galdaLor,
                loadTime = startTime,
                network = loader.module.adNetwork,
                networkPlacement = adUnitId,
                bidResponseId = adView.responseInfo?.responseId,
                peerAdUnit = null,
                mediaType = null,
            )
        }

        val reporter = BannerEventReporter(
            adData = data,
            layout = callback,
            showDelay = true,
            params = request,
            reportsApi = loader.adsDependencies
        )

        // Cleared before the result is delivered, so a cancellation handler that fires afterwards
        // does not destroy the view now owned by the banner.
        pending.set(false)

        val impressionTracker = loader.module.config.getLogger()

        val banner = BannerAd(data, reporter).also {
            it.adView = adView
        }
        if (AdMobResponses.hasAdapterResponses(adView)) {
            adView.onPaidEventListener = PaidEventListener(
                adView = adView,
                impressionTracker = impressionTracker,
                context = data
            )
        }
        // Once replaced, this object gets no further callbacks. From here on, only onAdOpened is
        // acted on.
        adView.adListener = OpenedAdListener(banner)
        val result = loader.createSuccess(adUnitId, null, galdaLor, banner)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
