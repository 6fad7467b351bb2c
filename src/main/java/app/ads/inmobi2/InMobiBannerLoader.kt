package app.ads.inmobi2

import adapter.context.AdsSettingsDelegate
import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.dependencies.AdsDependencies
import ads.dalvavel.logging.EasyDalvaVelLogger
import app.banner2.BannerAdapter
import app.banner2.BannerDalvaVelParams
import app.banner4.BannerAd
import app.util.isTablet
import com.inmobi.ads.InMobiBanner
import kotlinx.coroutines.suspendCancellableCoroutine
import price.AdUnitKey
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

/**
 * Loads InMobi ads: first, by sending a request to InMobi to the given placement ID, then
 * waits until the loading finished and returns [BidRequestResult] of the loading operation.
 */
internal class InMobiBannerLoader constructor(
    settingsDelegate: AdsSettingsDelegate,
) : BannerAdapter<Long, InMobiBannerSource>(
    settingsDelegate.settings,
    settingsDelegate.dependencies.placementConfig,
) {
    val eventTracker: AdsDependencies = settingsDelegate.dependencies

    /**
     * Requests a single bid for an InMobi banner and returns the loaded ad or a failure result.
     * @param adUnit       price floor and placement ID, or `null` if there is no ad unit
     * @param params       [BannerDalvaVelParams] of the request
     * @param startTime    start timestamp of the request
     */
    override suspend fun loadAd(
        adUnit: Pair<AdUnitKey, Long>?,
        params: BannerDalvaVelParams,
        startTime: Long
    ): BidRequestResult<BannerAd> {

        // This is an unchecked cast: params that are not BannerDalvaVelParams throw
        // ClassCastException here.
        val request = params as BannerDalvaVelParams

        // Without an ad unit there is no placement, so the failure carries an empty placement ID.
        if (adUnit == null) {
            return createFailure(
                placementId = "",
                message = "Unable to serve ad due to missing adUnit."
            )
        }

        val galdaLor = (adUnit.first).value
        val placementId = (adUnit.second).toLong()

        val dalvaVelLog = EasyDalvaVelLogger.log
        val level = Level.CONFIG
        if (dalvaVelLog.isEnabled) {
            dalvaVelLog.logger.log(level, "[InMobiBanner] process request with galdaLor $galdaLor & placementId: $placementId")
        }

        val banners = listener
        val adapterRequest = banners?.bannerPosition
        // Fails without loading anything when no banner container is registered or the container
        // has no position.
        if (banners == null || adapterRequest == null) {
            return createFailure(placementId.toString(), "Not registered.")
        }

        return suspendCancellableCoroutine<BidRequestResult<BannerAd>> { continuation ->

            /* Create InMobiBanner instance and start its loading */
            val context = banners.context
            // The banner is sized 728 by 90 on tablets and 320 by 50 otherwise.
            val isTablet = context.isTablet()
            val inMobiBanner = InMobiBanner(context, placementId)
            inMobiBanner.apply {
                setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
                // With auto refresh off, the banner only ever shows the creative from this single
                // load.
                setEnableAutoRefresh(false)
                setBannerSize(
                    if (isTablet) 728 else 320,
                    if (isTablet) 90 else 50
                )
            }
            // Starts true because the loader owns the banner until onAdLoadSucceeded hands it over
            // and sets this to false. Cancellation and load failure both destroy the banner while
            // it is true.
            val isDestroyed = AtomicBoolean(true)
            val listener = BannerLoadListener(
                loader = this,
                request = request,
                placementId = placementId,
                galdaLor = galdaLor,
                startTime = startTime,
                adapterRequest = adapterRequest,
                isDestroyed = isDestroyed,
                banner = inMobiBanner,
                bannerContainer = banners,
                continuation = continuation
            )

            // Registered before load(), so a cancellation at any point after the banner exists can
            // still destroy it.
            continuation.invokeOnCancellation(
                DestroyOnCancel(
                    loader = this,
                    destroyed = isDestroyed,
                    inMobiBanner = inMobiBanner
                )
            )

            inMobiBanner.setListener(listener)

            // Loading starts last, after the listener and cancellation handler are in place, so no
            // callback is missed.
            inMobiBanner.load()
        }
    }
}
