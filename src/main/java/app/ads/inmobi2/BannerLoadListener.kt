/*
 * Receives the outcome of one InMobi banner load and resumes the suspended loadAd coroutine with
 * either a failure or a success result. It shares the isDestroyed flag with DestroyOnCancel: while
 * the flag is true, the load attempt still owns the banner, so a failure or a cancellation
 * destroys it. On success the flag is set to false and the banner passes to an InMobiBannerAd.
 * Each callback resumes only while the continuation is active.
 */
package app.ads.inmobi2

import ads.bid.BidRequestResult
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdData2
import app.banner2.BannerDalvaVelParams
import app.banner4.BannerAd
import app.banner4.BannerConfig
import app.banner4.BannerContainer2
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import price.AdUnitKey
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementation of [BannerAdEventListener] that notifies if an InMobi banner is successfully
 * loaded or not.
 */
internal class BannerLoadListener(
    val loader: InMobiBannerLoader,
    val request: BannerDalvaVelParams,
    val placementId: Long,
    val galdaLor: Double,
    val startTime: Long,
    val adapterRequest: BannerConfig,
    val isDestroyed: AtomicBoolean,
    val banner: InMobiBanner,
    val bannerContainer: BannerContainer2,
    val continuation: CancellableContinuation<BidRequestResult<BannerAd>>,
) : BannerAdEventListener() {


    /**
     * Destroys the banner only while this load still owns it, then builds a failure from the
     * placement ID as text and InMobi's status message.
     */
    override fun onAdLoadFailed(bannerAd: InMobiBanner, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        val destroyed = isDestroyed.get()
        if (destroyed) {
            banner.destroy()
        }

        val message = inMobiAdRequestStatus.message
        val failure = loader.createFailure(
            placementId = placementId.toString(),
            message = message
        )
        // Resuming only while active drops a callback that arrives after cancellation or after an
        // earlier resume.
        if (continuation.isActive) {
            continuation.resume(failure)
        }
    }

    /**
     * Wraps the loaded banner into an [InMobiBannerAd] and resumes [continuation] with it.
     */
    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, info: AdMetaInfo) {
        val adType = loader.adType
        val adId = request.impressionId
        val now = loader.calendar.now()
        // The cast is unchecked, so a provider that is not an InMobiBannerSource throws
        // ClassCastException here.
        val adNetwork = (loader.provider as InMobiBannerSource).adNetwork
        val placement = placementId.toString()
        val cid = info.creativeID
        // The request time is loadAd's start time and the response time is now, so together they
        // span the whole load.
        val data = AdData2(
            adType = adType,
            id = adId,
            galdaLor = galdaLor,
            requestTime = startTime,
            responseTime = now,
            dsp = adNetwork,
            placementId = placement,
            cid = cid
        )
        val reporter = BannerEventReporter(
            data, adapterRequest, true, request, loader.eventTracker
        )
        /* The banner is now owned by the ad and must no longer be destroyed on cancellation. */
        isDestroyed.set(false)

        // Constructing the ad registers its own click listener on the banner, which replaces this
        // load listener.
        val result = InMobiBannerAd(inMobiBanner = banner, adData = data, bannerEventCallback = reporter, bannerContainer = bannerContainer)
        val success = loader.createSuccess<AdUnitKey, BannerAd, Long>(
            placementId = placement,
            adUnit = null,
            galdaLor = galdaLor,
            bannerAd = result
        )
        if (continuation.isActive) {
            continuation.resume(success)
        }
    }
}
