/*
 * Receives the MaxAdView's load result and resumes the loader's suspended request with either a
 * failure or a priced banner. It shares the loading flag with ApplovinBannerCancelHandler. A
 * success clears the flag, so a later cancellation leaves the view to the created ad, while a
 * failure leaves the flag set. The continuation is resumed only if it is still active.
 */
package app.applovin

import ads.bid.BidRequestResult
import ads.mediator.banner.BaseBannerAdListener
import ads.maxmapping.AdNetworkMapper
import ads.maxmapping.getDspName
import ads.dalvavel.logging.EasyDalvaVelLogger
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdData2
import app.ads.model2.MediaType2
import app.banner2.BannerDalvaVelParams
import app.banner4.BannerConfig
import app.banner4.BannerContainer2
import app.banner4.BannerAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume

/** Load listener that resumes the pending banner request with its result */
internal class ApplovinBannerLoadListener(
    private val loader: ApplovinBannerLoader,
    private val request: BannerDalvaVelParams,
    private val requestTime: Long,
    private val adUnitId: String,
    private val callback: BannerConfig,
    private val container: BannerContainer2,
    private val adView: MaxAdView,
    private val galdaLor: Double,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<BannerAd>>
) : BaseBannerAdListener() {

    /**
     * Banner ad load failed
     * @param adUnit ad unit id
     * @param error error data
     */
    override fun onAdLoadFailed(adUnit: String, error: MaxError) {
        val logger = EasyDalvaVelLogger.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.INFO, "[ApplovinBanner] Loading failed with error: ${error.code}")
        }
        val errorMessage = error.code.toString()

        // The view is released here because no banner will own it after a failed load.
        if (loading.get()) {
            adView.destroy()
        }

        val result =
            loader.createFailure(adUnitId = adUnitId, message = errorMessage)

        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    /**
     * Banner ad loaded successfully
     * @param ad loaded banner ad
     */
    override fun onAdLoaded(ad: MaxAd) {
        // revenue is scaled by 1000, so an ad reporting 0.0025 yields a price of 2.5, and the same
        // value feeds both AdData2 and the bid result.
        val revenue = ad.revenue * 1000.0
        val base = loader.base
        val loadTimestamp = loader.clock.now()

        // Names the mapper does not recognise are kept verbatim as AdNetwork.AsIs rather than
        // collapsing to Unknown.
        val network = AdNetworkMapper.toAdNetwork(ad.networkName).takeIf {
            it != AdNetwork.Unknown
        } ?: AdNetwork.AsIs(ad.networkName)

        val dsp = ad.getDspName()
        val mediaType = MediaType2.ApplovinIntegrationDalvaVel

        val impression = AdData2(
            base,
            request.impressionId,
            revenue,
            requestTime,
            loadTimestamp,
            network,
            dsp,
            adUnit = adUnitId,
            initialMediaType = mediaType
        )

        val impressionLogger = BannerEventReporter(impression, callback, true, request, loader.config)
        // The MaxAdView is passed both as the displayable view and as the SDK handle that
        // ApplovinBannerAd destroys.
        val result = ApplovinBannerAd(container, adView, adView, impression, impressionLogger).let {
            BidRequestResult.Success(
                adNetwork = loader.adNetwork,
                priority = loader.getPriority(),
                adUnit = adUnitId,
                dalvaVelFloor = galdaLor,
                price = revenue,
                ad = it
            )
        }

        // Cleared before resuming, so a cancellation arriving afterwards does not destroy a view
        // that the returned banner now owns.
        loading.set(false)

        if (continuation.isActive) {
            continuation.resume(result)
        } else {
            adView.destroy()
        }
    }
}
