package ads.mediator.banner

import app.bidding.AdAttemptTracker
import bidding.BiddingAttemptDataImpl
import ads.dependencies.AdsDependencies
import ads.module.AdModuleDependencies
import app.ads.attempts.ControllerAttemptTracker
import app.floor.CustomFloorData
import app.ads.model2.AdId
import ads.maxconfig.MediatorConfig
import ads.maxmapping.DensityResource
import ads.banner.BannerMediatorParams
import ads.banner.BidResult
import app.mediation.BaseMaxMediatorLoader
import ads.mediator.result.MediatorResult
import ads.placement.AdPlacement
import app.banner4.BannerAd
import app.banner4.BannerContainer
import app.ads.utils.AppForegroundTracker
import app.mediation.AdMode
import app.ads.model.TypedAdUnit
import com.applovin.mediation.MaxError
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

abstract class BaseBiddingBannerMaxMediatorLoader(
    val densityResource: DensityResource,
    val config: MediatorConfig,
    val viewPool: BannerViewPool,
    val calendar: AdModuleDependencies,
    val attemptLogger: AdAttemptTracker,
    val logger: AdsDependencies,
    val attemptTracker: ControllerAttemptTracker,
    applicationTracker: AppForegroundTracker
) : BaseMaxMediatorLoader<BannerAd, BannerMediatorParams>(applicationTracker) {

    val adMode: AdNetwork = AdNetwork.MAX_MULTI

    var job: Job? = null

    var lastError2: MaxError? = null

    var loadedAd: BannerAdView? = null

    var pendingAds: BiddingAttemptDataImpl? = null

    /**
     * Stops the in-flight job, flushes pending bidding data and publishes a default error. Banners
     * are cleared when publishResult returns true or force is set.
     */
    override fun finishLoading(force: Boolean): MediatorResult<BannerAd> {

        job?.cancel()

        // Empty bidding data is dropped. Pending data is reset either way, so it is never added
        // twice.
        pendingAds?.takeIf { it.bidding.isNotEmpty() }?.also {
            attemptLogger.addBidding(it)
        }

        pendingAds = null

        val clearBanners = publishResult(BidResult.ErrorResult(defaultErrorMessage())) || force

        if (clearBanners) {
            loadedAd?.clear()
            loadedAd = null
            attemptTracker.finishAttempt(
                adMode = adMode,
                errorMessage = lastError2?.message,
            )
        }

        return currentResult()
    }

    suspend fun loadWithParams(
        params: BannerMediatorParams,
        adUnitId: String,
        floor: CustomFloorData?,
        placement: AdPlacement,
        adId: AdId
    ): BidResult {

        // Taken before view preparation, so the measured time includes waiting on the pool.
        val startTime: Long = calendar.now()
        val unitId: TypedAdUnit = TypedAdUnit(adUnitId, AdMode.MAIN)
        val ad: BannerAdView? = viewPool.loadBanner(config, unitId)

        val loader: BannerAdView? = ad
        val maxConfig: BannerContainer? = viewPool.currentLoader?.bannerContainer()

        // The callbacks need both the view and the container. Without either, the load ends before
        // any listener is attached.
        if (loader == null || maxConfig == null) {
            return BidResult.ErrorResult("No Loader.")
        }

        // Child scope of the caller's job, used to start the load on the main thread
        val scope = CoroutineScope(coroutineContext + Job(coroutineContext[Job]))

        // Suspends until the load callback resumes with a success or error result.
        return suspendCancellableCoroutine { continuation ->

            val loading = AtomicBoolean(true)

            loader.setRevenueListener(
                BannerRevenueListener(
                    this@BaseBiddingBannerMaxMediatorLoader,
                    adId,
                    startTime,
                    placement,
                    adUnitId,
                    params
                )
            )

            // The same view is passed as both the delivered ad and the one to clear on failure.
            loader.setListener(
                BannerLoadCallback(
                    adId,
                    startTime,
                    this@BaseBiddingBannerMaxMediatorLoader,
                    placement,
                    adUnitId,
                    maxConfig,
                    params,
                    loader,
                    loading,
                    continuation,
                    loader
                )
            )

            // Config extras are applied first, so a config entry with the floor key is overwritten
            // by the floor value.
            config.extraParams.forEach { (key, value) ->
                loader.setExtraParameter(key, value)
            }

            if (floor != null) {
                loader.setExtraParameter("jC7Fp", floor.value.toString())
            }

            // Reset before the load so that an earlier failure is not reported for this one.
            lastError2 = null

            // The load runs in a child of the caller's job, so cancelling the caller also cancels
            // this launch.
            scope.launch(Dispatchers.Main) { loader.loadAd() }

            // Stored so finishLoading can clear it if the auction ends first.
            loadedAd = loader
        }
    }

}
