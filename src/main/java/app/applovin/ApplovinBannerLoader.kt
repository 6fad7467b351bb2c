/*
 * Turns a bid's ad unit key and placement id into a loaded Applovin banner by suspending until the
 * MaxAdView reports a result. A missing bid, container or banner position fails at once without
 * suspending. Otherwise a single MaxAdView is configured, given an ApplovinBannerLoadListener that
 * resumes the coroutine, loaded, and guarded by an ApplovinBannerCancelHandler, with both sharing
 * one loading flag.
 */
package app.applovin

import ads.adunit.AdUnitKey
import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.dalvavel.logging.EasyDalvaVelLogger
import app.banner2.BannerAdapter
import app.banner2.BannerDalvaVelParams
import app.banner4.BannerAd
import app.di2.AppComponentDelegate
import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

/** Applovin banner loader */
internal class ApplovinBannerLoader internal constructor(appComponent: AppComponentDelegate) : 
    BannerAdapter<String, ApplovinBannerData>(appComponent.base, appComponent.delegate.config.placementConfig) {
    
    val config = appComponent.delegate.config

    /** Requests banner */
    override suspend fun loadAd(bid: Pair<AdUnitKey, String>?, request: BannerDalvaVelParams, requestTime: Long): BidRequestResult<BannerAd> {
        request as BannerDalvaVelParams
        
        // With no bid there is no placement id, so the failure carries an empty ad unit.
        if (bid == null) return createFailure("", "Unable to serve ad due to missing adUnit.")
        
        val container = bannerContainer
        val bannerConfig = container?.bannerPosition
        val galdaLor = bid.first.floor
        val placementId = bid.second

        val logger = EasyDalvaVelLogger.logger
        if (logger.isEnabled) {
            logger.delegate.log(
                Level.CONFIG,
                "[ApplovinBanner] process request with galdaLor $galdaLor & placementId: $placementId"
            )
        }

        if (container == null || bannerConfig == null) {
            return createFailure(placementId, "Not registered.")
        }

        return suspendCancellableCoroutine { continuation ->
            val loading = AtomicBoolean(true)

            // The fixed extra parameters are set first and the banner config's extraParams after
            // them; the floor goes in as its string form.
            val adView = MaxAdView(placementId, container.context).apply {
                setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                setExtraParameter("disable_auto_retries", "true")
                setExtraParameter("disable_auto_refresh", "true")
                setExtraParameter("disable_precache", "true")
                setExtraParameter("jC7Fp", galdaLor.toString())
                adapterData.config.extraParams.forEach { setExtraParameter(it.key, it.value) }
            }

            // The listener is set before loadAd() so that no callback can arrive without a
            // handler.
            adView.setListener(
                ApplovinBannerLoadListener(
                    loader = this,
                    request = request,
                    requestTime = requestTime,
                    adUnitId = placementId,
                    callback = bannerConfig,
                    container = container,
                    adView = adView,
                    galdaLor = galdaLor,
                    loading = loading,
                    continuation = continuation
                )
            )

            adView.stopAutoRefresh()
            adView.loadAd()

            // Registered after loadAd(); if the coroutine is cancelled while loading is still
            // true, the handler destroys the view.
            continuation.invokeOnCancellation(ApplovinBannerCancelHandler(this, loading, adView))
        }
    }
}
