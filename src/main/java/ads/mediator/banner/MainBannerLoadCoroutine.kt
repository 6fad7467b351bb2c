/*
 * Runs one banner load on a BannerAdView for a given floor and timeout, and reports the outcome to
 * its MainBannerMaxMediatorLoader. run opens an attempt on the loader's tracker and attaches a
 * revenue listener and a load listener. It then adds an optional bid response and, when bidding is
 * off, ceiling and floor extra parameters, before calling loadAd on the main dispatcher. The
 * listener callbacks close the attempt and publish an ErrorResult or SuccessResult through the
 * loader. They also write the loader's shared firstLoad flag and lastError, and run itself sets
 * currentBanner.
 */
package ads.mediator.banner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.maxconfig.getAdUnitId
import ads.maxconfig.isEnabled
import ads.banner.BannerMediatorParams
import ads.banner.BidResult
import ads.maxmapping.BidResponseMapper
import ads.maxmapping.MaxAdMapper
import ads.maxmapping.WaterfallMapper
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdId
import app.banner4.BannerConfig
import app.floor.CustomFloorData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.lorrafen.ads.AdType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import price.AdUnitKey

internal class MainBannerLoadCoroutine(
    private val loader: MainBannerMaxMediatorLoader,
    private val floor: CustomFloorData,
    private val timeout: Long,
    private val adView: BannerAdView,
    private val params: BannerMediatorParams,
    private val adId: AdId,
    private val bannerConfig: BannerConfig,
) {
    /** Runs this load in [scope]. */
    fun start(scope: CoroutineScope) = scope.launch { run() }

    internal suspend fun run() {
        loader.attemptTracker.beginAttempt(loader.mediator, floor, timeout)
        // The bidding ad unit id is set only when bidding is enabled and is null otherwise; the
        // same value goes to the revenue listener and to MaxAdMapper.
        val adUnitIdD2Bidding = (if (loader.biddingConfig.isEnabled()) loader.config.getAdUnitId() else null)
        adView.setRevenueListener(ImageSource(loader, adId, timeout, floor, adUnitIdD2Bidding, params))
        // Both listeners are attached before loadAd below, so the result of that load reaches
        // these callbacks.
        adView.setListener(object : BaseBannerAdListener() {
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                loader.attemptTracker.finishAttempt(loader.mediator, error = error.message)
                // The view is cleared only while firstLoad is true, and onAdLoaded sets it false,
                // so once a load has succeeded, a later failure does not call clearBanner.
                if (loader.firstLoad.get()) adView.clearBanner()

                loader.lastError = error
                loader.publishResult(
                    BidResult.ErrorResult(
                        errorMessage = error.message,
                        waterfallInfo = WaterfallMapper.map(
                            waterfall = error.waterfall,
                            highestAdId = adId,
                            adType = AdType.BANNER,
                            connections = null,
                        ),
                    )
                )
            }

            override fun onAdLoaded(ad: MaxAd) {
                val domainAd = MaxAdMapper.map(
                    applovinAd = ad,
                    adType = AdType.BANNER,
                    adId = adId,
                    adLoadReqTimeout = timeout,
                    currentTimeMs = loader.clock.now(),
                    floorData = floor,
                    adUnitIdD2Bidding = adUnitIdD2Bidding,
                    customFloor = null,
                )
                val reporter = BannerEventReporter(
                    impressionData = domainAd,
                    position = bannerConfig,
                    revenueEnabled = false,
                    loadParams = params,
                    di = loader.loggerDi,
                )
                // The ceiling is passed on only when bidding is disabled, the same condition under
                // which the ceiling extra parameter is set below.
                val priceCeiling = if (loader.biddingConfig.isEnabled()) {
                    null
                } else {
                    loader.priceCeiling
                }
                val showRequest = ShowRequest(
                    adView = adView,
                    ad = domainAd,
                    reporter = reporter,
                    priceCeiling = priceCeiling,
                )

                // firstLoad is cleared before the attempt is finished and the result published, so
                // any later failure on this loader keeps the view.
                loader.firstLoad.set(false)
                loader.attemptTracker.finishAttempt(
                    loader.mediator,
                    ad = domainAd,
                    error = null,
                    floor = floor,
                    adMode = domainAd.mediaType(),
                    adKey = domainAd.adKey,
                )
                // price is the ad's revenue times 1000; for example, a revenue of 0.0025 gives
                // 2.5.
                loader.publishResult(
                    BidResult.SuccessResult(
                        showRequest = showRequest,
                        waterfallInfo = WaterfallMapper.map(
                            waterfall = ad.waterfall,
                            highestAdId = adId,
                            adType = AdType.BANNER,
                            connections = null
                        ),
                        price = AdUnitKey(ad.revenue * 1000),
                    )
                )
            }
        })

        val bid = loader.amazonLoader.loadBid()
        // When loadBid returns null, no local extra parameter is added and the load goes ahead
        // without it.
        bid?.let {
            val (key, value) = BidResponseMapper.map(bidResponse = it)
            adView.setLocalExtraParameter(key, value)
        }

        // Each value is sent in its string form, or as null when there is no ceiling or no custom
        // floor.
        if (!loader.biddingConfig.isEnabled()) {
            val ceiling: Double? = loader.priceCeiling.getCeiling(AdType.BANNER)
            adView.setExtraParameter("mCv4b", ceiling?.toString())
            val dataFloor = params.customFloor.floor
            val floor: Double? = dataFloor?.customFloor
            adView.setExtraParameter("jC7Fp", floor?.toString())
        }

        // loadAd runs on the main dispatcher, and run resumes on its own context afterwards, so
        // currentBanner is assigned only after loadAd has returned.
        withContext(Dispatchers.Main) {
            adView.loadAd()
        }
        loader.currentBanner = adView
    }
}
