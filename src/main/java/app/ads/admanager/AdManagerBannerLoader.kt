/*
 * Loads one Google Ad Manager banner for a bid result and suspends until the SDK reports the
 * outcome. It checks the bid pair and the registered container, then builds a sized
 * AdManagerAdView and adds it to the container. It hands completion to AdManagerLoadListener,
 * which resumes the coroutine. A shared AtomicBoolean tells the cancellation handler and the
 * listener whether the view still belongs to the pending load.
 */
package app.ads.admanager

import ads.providers.AdsDelegateWithConfig
import android.view.ViewGroup
import banner.Banner
import app.banner2.BannerAdapter
import app.banner2.BannerDalvaVelParams
import ads.bid.BidParams
import ads.bid.BidRequestResult
import com.lorrafen.ads.AdProviderType
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import postbidlog.DalvaVelLog
import galdalor.GaldaLor
import app.util.ViewUtils

internal class AdManagerBannerLoader(config: AdsDelegateWithConfig) :
    BannerAdapter<String, AdManagerBannerFactory>(
        provider = config.config,
        calendar = config.adsSdk.placementConfig
    ) {

    val analytics = config.adsSdk.analytics
    val adUnitProvider = config.adsSdk.adUnitProvider

    override suspend fun loadAd(
        bidResponse: Pair<GaldaLor, String>?,
        params: BannerDalvaVelParams,
        requestTime: Long
    ): BidRequestResult<Banner> {
        val bidRequest = params as BannerDalvaVelParams

        // Without a bid pair there is no ad unit to request, so this fails with an empty ad unit
        // before any view is created.
        if (bidResponse == null) {
            return createFailure(
                adUnit = "",
                issue = "Unable to serve ad due to missing adUnit."
            )
        }

        // The pair's first item supplies the price, and the second supplies the ad unit id to
        // load.
        val galdaLor = bidResponse.first.price
        val adUnitId = bidResponse.second

        val log = DalvaVelLog.instance
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(
                level,
                "[GoogleAdManagerBanner] process request with galdaLor $galdaLor & adUnitId: $adUnitId"
            )
        }

        // The banner must be registered with a container and a config, because the view is created
        // in that container's context and added to it.
        val bannerPosition = bannerContainer
        val adConfig = bannerPosition?.config
        if (bannerPosition == null || adConfig == null) {
            return createFailure(
                adUnit = adUnitId,
                issue = "Not registered."
            )
        }

        return suspendCancellableCoroutine { continuation ->
            val context = bannerPosition.context

            fun getAdSize(): AdSize = adUnitProvider.getAdSize(context, AdProviderType.DALVAVEL)

            val adView = AdManagerAdView(context).apply {
                setAdSizes(getAdSize())
                this.adUnitId = adUnitId
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
            // The view is added to the container before loading starts, so it is already in the
            // hierarchy when the ad arrives.
            bannerPosition.addAdView(adView)

            val loading = AtomicBoolean(true)
            adView.adListener = AdManagerLoadListener(
                loader = this,
                bidRequest = bidRequest,
                adView = adView,
                galdaLor = galdaLor,
                requestTime = requestTime,
                adUnitId = adUnitId,
                adConfig = adConfig,
                loading = loading,
                continuation = continuation
            )

            // If the coroutine is cancelled while loading is still true, this handler destroys and
            // detaches the view. Once onAdLoaded clears the flag, cleanup of a cancelled load
            // falls to the listener instead.
            continuation.invokeOnCancellation {
                if (loading.get()) {
                    adView.destroy()
                    ViewUtils.removeFromParent(adView)
                }
            }

            // A default request with no targeting, whose result arrives through the listener set
            // above.
            val bidRequestAd = AdManagerAdRequest.Builder().build()
            adView.loadAd(bidRequestAd)
        }
    }
}
