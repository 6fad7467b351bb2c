/*
 * Requests an AdMob banner for a winning bid and suspends until the SDK reports the outcome.
 * loadAd builds an AdView inside the registered container and hands the coroutine continuation to
 * a BannerLoadListener, which turns SDK callbacks into a BidRequestResult. The same AtomicBoolean
 * goes to that listener and to the LoadFailureHandler registered for cancellation. It stays true
 * until a load succeeds, and failure or cancellation destroy and detach the view only while it is
 * true.
 */
package app.banner

import ads.bid.BidRequestResult
import dalvavel.DalvaVelParams

import android.os.Bundle
import android.view.ViewGroup

import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.lorrafen.ads.AdProvider
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

import kotlin.math.roundToInt
import app.util.isTablet

import kotlinx.coroutines.suspendCancellableCoroutine

import ads.delegate.AdsDelegate
import ads.dependencies.AdsDependencies
import adsize.AdSizeResolver

import bannercore.Banner

import app.banner2.BannerAdapter
import app.banner2.BannerDalvaVelParams

import postbidlog.DalvaVelLog

import pricing.Price

/**
 * The bid response pairs a price with an ad unit id. Dependencies and the size resolver are read
 * from the delegate's context once, at construction.
 */
internal class AdMobDalvaVelLoader(delegate: AdsDelegate) :
    BannerAdapter<String, BannerModule>(delegate.config, delegate.context.adsDependencies.moduleDependencies) {

    val adsDependencies: AdsDependencies = delegate.context.adsDependencies
    val adSizeResolver: AdSizeResolver = delegate.context.adSizeResolver

    // Ad size passed to the DTB SDK
    val adSize: Lazy<Any?> = lazy { if (container?.context?.isTablet() == true) AdSize.LEADERBOARD else AdSize.BANNER }

    /**
     * Returns a failure at once when the response is missing or no container position is
     * registered. Otherwise the result comes from whichever listener callback resumes the
     * continuation first.
     */
    override suspend fun loadAd(
        response: Pair<Price, String>?,
        params: DalvaVelParams,
        startTime: Long
    ): BidRequestResult<Banner> {
        // Throws ClassCastException for any other DalvaVelParams type.
        val request = params as BannerDalvaVelParams
        return if (response != null) {
            val requestPrice = response.first.value
            val adUnitId = response.second
            val logger = DalvaVelLog.logger
            if (logger.isEnabled) {
                logger.delegate.log(
                    Level.CONFIG,
                    "[AdMobBanner] process request with galdaLor $requestPrice & adUnit: $adUnitId"
                )
            }

            val bannerContainer = container
            val callback = bannerContainer?.position
            // Both are required, because the position becomes the layout that BannerEventReporter
            // receives through the listener.
            if (bannerContainer == null || callback == null) {
                createFailure(adUnitId, "Not registered.")
            } else {
                suspendCancellableCoroutine<BidRequestResult<Banner>> { cont ->
                    val adView = AdView(bannerContainer.context).apply {
                        // Inside apply this sets the AdView's own size from the resolver, not the
                        // loader's lazy adSize.
                        adSize = adSizeResolver.getAdSize(context, AdProvider.DALVAVEL)
                        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                        // The view joins the container before loading, which is why the failure
                        // and cancellation paths must remove it from its parent.
                        bannerContainer.addBanner(this)
                        // The explicit this is needed because the local adUnitId shadows the
                        // view's property inside apply.
                        this.adUnitId = adUnitId
                    }
                    // Only onAdLoaded clears this, after which the loaded view belongs to a
                    // BannerAd and cleanup handlers leave it alone.
                    val pending = AtomicBoolean(true)

                    adView.setAdListener(
                        BannerLoadListener(
                            adView = adView,
                            request = request,
                            galdaLor = requestPrice,
                            startTime = startTime,
                            loader = this,
                            adUnitId = adUnitId,
                            callback = callback,
                            pending = pending,
                            continuation = cont
                        )
                    )
                    cont.invokeOnCancellation(LoadFailureHandler(this, pending, adView, 0))

                    val adRequest = AdRequest.Builder().apply {
                        // With dynamic pricing on, the price is scaled by 100 and rounded, so
                        // 1.234 becomes 123.4 and is sent as "123".
                        if (module.getSettings().isDynamicEnabled()) {
                            val extras = Bundle()
                            extras.putString("rusd", (100.0 * requestPrice).roundToInt().toString())
                            addNetworkExtrasBundle(
                                AdMobAdapter::class.java,
                                extras
                            )
                        }

                        // An empty slotUuid becomes null, so no Amazon bundle is added.
                        var bidPrice: String? =
                            module.getSettings().getAmazonAdmobConfig().slotUuid.takeIf { it.isNotEmpty() }
                        if (bidPrice != null) {
                            // Width and height come from the lazy adSize: LEADERBOARD for a tablet
                            // container, and BANNER otherwise, including when no container is set.
                            addNetworkExtrasBundle(
                                APSAdMobCustomEvent::class.java,
                                DTBAdUtil.createAdMobBannerRequestBundle(
                                    bidPrice,
                                    (adSize.value as AdSize).width,
                                    (adSize.value as AdSize).height
                                )
                            )
                        }
                    }.build()

                    adView.loadAd(adRequest)
                }
            }
        } else {
            // Without a response there is no ad unit, so the failure carries an empty id.
            createFailure("", "Unable to serve ad due to missing adUnit.")
        }
    }
}
