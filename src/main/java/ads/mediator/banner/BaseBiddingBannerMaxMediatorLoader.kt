/*
 * Base for MAX banner bidding loaders. The subclass's `load` calls `loadWithParams` once per floor
 * or ad unit. Each call takes a view from `viewPool`, attaches a revenue listener and a
 * `BannerLoadCallback`, and sets the extra parameters and floor price. It then starts `loadAd` on
 * the main thread and suspends until the callback resumes it. The calls share `lastError2`, which
 * is cleared before each request and set on failure, and also `loadedAd` and `pendingAds`.
 * `finishLoading` ends a load by flushing the bidding data, publishing an error result and, when
 * needed, clearing the last view. Many members are aliases kept for the bidding loaders.
 */
package ads.mediator.banner

import com.lorrafen.ads.AdProvider
import adstate.AdContainer
import ads.maxconfig.MediationConfig
import ads.maxconfig.GaldaLor
import app.banner4.rootLayout
import adunit.AdUnitKey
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

internal abstract class BaseBiddingBannerMaxMediatorLoader(
    val densityResource: DensityResource,
    val config: MediationConfig,
    val viewPool: BannerViewPool,
    val calendar: AdModuleDependencies,
    val attemptLogger: AdAttemptTracker,
    val logger: AdsDependencies,
    val attemptTracker: ControllerAttemptTracker,
    applicationTracker: AppForegroundTracker
) : BaseMaxMediatorLoader<BannerAd, BannerMediatorParams>(applicationTracker) {

    /**
     * This value is fixed, and it is reported both as `type` and in every `finishAttempt` call.
     */
    val adMode: AdProvider = AdProvider.MAX_MULTI

    var job: Job? = null

    /**
     * `BannerLoadCallback` sets this on failure and `loadWithParams` resets it to null before each
     * new request, so it holds only the current request's error.
     */
    var lastError2: MaxError? = null

    /**
     * The last view a request was started on. `finishLoading` clears it and drops it.
     */
    var loadedAd: BannerAdView? = null

    /**
     * Bidding data gathered during a load. `finishLoading` passes it to `attemptLogger` once, then
     * drops it.
     */
    var pendingAds: BiddingAttemptDataImpl? = null

    override val type: AdProvider get() = adMode

    /** One bidding load: each floor or ad unit the config names in turn, until one loads. */
    abstract suspend fun load(params: BannerMediatorParams, adId: AdId)

    override suspend fun prepareAd(params: BannerMediatorParams, instance: AdId) = load(params, instance)

    override fun loadAd(muteProgrammatic: Boolean): AdContainer<BannerAd> = finishLoading(muteProgrammatic)

    /** The error a load ended without an ad reports, named by the last MAX error. */
    fun defaultErrorMessage(): String = errorName

    /** The result published. */
    fun currentResult(): AdContainer<BannerAd> = result

    /** Ends the load: a running load publishes what it has (an error when nothing loaded). */
    fun setLoading(loading: Boolean) {
        // Only `false` does anything. `true` is ignored.
        if (!loading) finishLoading(false)
    }

    /** The bidding loaders' names for the ones above. */
    fun finish(loading: Boolean) = setLoading(loading)
    /**
     * Aliases of `calendar`, `attemptTracker`, `adMode`, `lastError2` and `pendingAds` under the
     * names the bidding loaders use. The setter writes straight through to `pendingAds`.
     */
    val clock: AdModuleDependencies get() = calendar
    val dateTimeRepository: AdModuleDependencies get() = calendar
    val controllerAttemptTracker: ControllerAttemptTracker get() = attemptTracker
    val adProvider: AdProvider get() = adMode
    val lastBiddingError: MaxError? get() = lastError2
    var biddingAttempt: BiddingAttemptDataImpl?
        get() = pendingAds
        set(value) { pendingAds = value }

    /** Waits up to [timeout] for a bid, then ends the load with what it has. */
    suspend fun awaitInitialLoad(timeout: Long, enabled: Boolean) = scheduleTMax(timeout, enabled)

    /** [loadWithParams] at the floor [minBid] of a multi-floor ad unit. */
    suspend fun loadWithParams(
        params: BannerMediatorParams,
        adUnitId: String,
        minBid: GaldaLor,
        floorData: CustomFloorData,
        adId: AdId
    ): BidResult = loadWithParams(params, adUnitId, CustomFloorData(AdUnitKey(minBid.value), true), floorData, adId)

    /** The loader's state: idle once a load has ended. */
    var state: Int = 0
    /**
     * This value matches the starting value of `state`.
     */
    val idleState: Int = 0

    /**
     * Ends the current load and returns the published result. It cancels `job`, logs any non-empty
     * bidding data, then publishes an error result named by `defaultErrorMessage`. The view is
     * cleared and the attempt closed with the last MAX error's message when `publishResult`
     * returns true or `force` is set.
     */
    fun finishLoading(force: Boolean): MediatorResult<BannerAd> {

        job?.cancel()

        // Bidding data with an empty `bidding` list is dropped without being logged.
        pendingAds?.takeIf { it.bidding.isNotEmpty() }?.also {
            attemptLogger.addBidding(it)
        }

        // Cleared even when it was not logged, so a later call cannot log it twice.
        pendingAds = null

        // `|| force` comes after `publishResult`, so the error is always offered for publishing,
        // even when `force` is true.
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

    /**
     * Requests one banner from `adUnitId`, optionally at a floor, and suspends until MAX reports a
     * load or a failure.
     */
    suspend fun loadWithParams(
        params: BannerMediatorParams,
        adUnitId: String,
        floor: CustomFloorData?,
        placement: AdPlacement,
        adId: AdId
    ): BidResult {

        // Both listeners get this start time and report it with the impression.
        val startTime: Long = calendar.now()
        val unitId: TypedAdUnit = TypedAdUnit(adUnitId, AdMode.MAIN)
        val ad: BannerAdView? = viewPool.loadBanner(config, unitId)

        val loader: BannerAdView? = ad
        // Read after `loadBanner` returns, because preparing the view is what sets
        // `currentLoader`.
        val maxConfig: BannerContainer? = viewPool.currentLoader?.bannerContainer()

        if (loader == null || maxConfig == null) {
            return BidResult.ErrorResult("No Loader.")
        }

        // Scope of the caller's job, used to start the load on the main thread
        val scope = CoroutineScope(coroutineContext)

        // Only `BannerLoadCallback` resumes this. If the caller is cancelled, the callbacks'
        // `isActive` checks keep them from resuming.
        return suspendCancellableCoroutine { continuation ->

            val loading = AtomicBoolean(true)

            // Listeners are attached before `loadAd` is launched, so no callback from this request
            // is missed.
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

            // The config's extra parameters are applied first. A `"jC7Fp"` key among them is
            // overwritten when a floor is given.
            config.extraParams.forEach { (key, value) ->
                loader.setExtraParameter(key, value)
            }

            if (floor != null) {
                // If the floor has no value, this sends the string "null".
                loader.setExtraParameter("jC7Fp", floor.value?.price.toString())
            }

            // Reset before the request starts, so `finishLoading` does not report an error from an
            // earlier request.
            lastError2 = null

            // `scope` shares the caller's job, so cancelling the caller before this coroutine runs
            // stops the load from starting.
            scope.launch(Dispatchers.Main) { loader.loadAd() }

            // Set as soon as the request is started, so `finishLoading` can clear the view even if
            // no callback arrives.
            loadedAd = loader
        }
    }

}
