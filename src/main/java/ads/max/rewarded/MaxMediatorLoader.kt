package ads.max.rewarded

import ads.maxconfig.MediatorConfig
import ads.maxmapping.DensityResource
import ads.maxmapping.MaxAdInfo
import ads.maxmapping.MaxWaterfallMapper
import ads.maxmapping.setBidFloor
import ads.mediator.rewarded.RewardedMediatorParams
import ads.mediator.rewarded.RewardedResult
import adstate.AdContainer
import android.app.Activity
import app.ads.AdUnitKey
import app.ads.attempts.ControllerAttemptTracker
import app.ads.model2.AdId
import app.bidding.AdAttemptTracker
import app.floor.CustomFloorData
import app.lifecycle2.ApplicationStateSource
import app.mediation.BaseMaxMediatorLoader
import app.rewarded2.RewardedAdapter
import app.time.AdModuleDependencies
import bidding.BiddingAttemptDataImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import firstparty.Dependencies
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import rewarded2.RewardedAdEventLogger
import tk.SessionTracker

/**
 * The base of the MAX rewarded bidding loaders (custom floors, ad units), as the interstitial's
 * bidding loaders have theirs: each request is one MaxRewardedAd on a bidding ad unit, at a floor
 * or not; a loaded ad is the loader's result, and a load ending without one publishes a failure
 * named by the last MAX error.
 */
internal abstract class MaxMediatorLoader(
    val activity: Activity,
    val maxWrapper: DensityResource,
    val mediatorConfig: MediatorConfig,
    val calendar: AdModuleDependencies,
    val sessionTracker: SessionTracker,
    val adAttemptLogger: AdAttemptTracker,
    val loggerDi: Dependencies,
    val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationStateSource,
) : BaseMaxMediatorLoader<RewardedAdapter, RewardedMediatorParams>(applicationTracker) {

    override val type: AdProvider = AdProvider.MAX_MULTI

    /** The last ad requested, kept so that a load ended without a result can destroy it. */
    private var rewardedAd: MaxRewardedAd? = null

    /** The running load cycle. */
    var loadJob: Job? = null

    /** The bidding requests of the running load, reported when it ends. */
    var biddingAttempt: BiddingAttemptDataImpl? = null

    /** The loader's state: [initialState] once a load cycle has ended. */
    var state: Int = 0
    val initialState: Int = 0
    var currentState: Int
        get() = state
        set(value) { state = value }

    /** One bidding load: each floor or ad unit the config names in turn, until one loads. */
    abstract suspend fun load(params: RewardedMediatorParams, adId: AdId)

    override suspend fun prepareAd(params: RewardedMediatorParams, instance: AdId) = load(params, instance)

    /**
     * Ends the load: the bidding requests made are reported, and unless an ad was published a
     * failure named by the last MAX error is; then (or when [muted]) the last ad is destroyed.
     */
    override fun loadAd(muted: Boolean): AdContainer<RewardedAdapter> {
        loadJob?.cancel()
        biddingAttempt?.takeIf { it.bidding.isNotEmpty() }?.let { adAttemptLogger.reportAdAttempt(it) }
        biddingAttempt = null
        if (publishResult(RewardedResult.RewardedFailure(errorName)) || muted) {
            rewardedAd?.run {
                setListener(null)
                setRevenueListener(null)
                destroy()
            }
            rewardedAd = null
            controllerAttemptTracker.finishAttempt(type, issue = lastError?.message)
        }
        return result
    }

    // The names the two bidding loaders call the steps above by.
    val placement: AdProvider get() = type
    val attemptSource: AdProvider get() = type
    val clock: AdModuleDependencies get() = calendar
    val timeSource: AdModuleDependencies get() = calendar
    fun finishLoad(force: Boolean) = loadAd(force)
    fun onResult(result: RewardedResult) = publishResult(result)
    suspend fun loadWithTimeout(timeoutMillis: Long, enabled: Boolean) = scheduleTMax(timeoutMillis, enabled)
    suspend fun delayed(pipeConnectionTimeout: Long, enabled: Boolean) = scheduleTMax(pipeConnectionTimeout, enabled)
    suspend fun prepareAdUnit() = waitForeground()
    suspend fun awaitInitialization() = waitForeground()

    /** [loadBidding] on a fixed-floor ad unit. */
    suspend fun loadAdUnit(adUnit: String, adReview: AdUnitKey?, floorData: CustomFloorData, adId: AdId): RewardedResult =
        loadBidding(adUnit, adReview, floorData, adId)

    /**
     * Requests one rewarded ad on [biddingAdUnitId] at [floorPrice] (none when null) and waits for
     * MAX's answer: the ad loaded, priced at its revenue × 1000, or MAX's error.
     */
    suspend fun loadBidding(
        biddingAdUnitId: String,
        floorPrice: AdUnitKey?,
        customFloorData: CustomFloorData,
        adId: AdId,
    ): RewardedResult {
        val startTime = calendar.now()
        return suspendCancellableCoroutine { continuation ->
            val ad = MaxRewardedAd.getInstance(biddingAdUnitId, activity)
            ad.setRevenueListener(RewardedRevenueListener(maxWrapper, adId, startTime, customFloorData, biddingAdUnitId))
            ad.setListener(object : BaseMaxRewardedListener() {
                override fun onAdLoaded(maxAd: MaxAd) {
                    val info = MaxAdInfo.create(
                        maxAd, AdType.REWARDED, adId, startTime, calendar.now(), customFloorData, biddingAdUnitId, null
                    )
                    controllerAttemptTracker.finishAttempt(type, ad = info, issue = null, customFloor = customFloorData)
                    val rewarded = MaxRewardedImpl(
                        info, RewardedAdEventLogger(info, false, loggerDi), sessionTracker, ad, null, calendar
                    )
                    val result = RewardedResult.RewardedSuccess(
                        rewarded,
                        MaxWaterfallMapper.map(maxAd.waterfall, adId, AdType.REWARDED, biddingAdUnitId),
                        AdUnitKey(maxAd.revenue * 1000)
                    )
                    if (continuation.isActive) continuation.resume(result) else rewarded.destroy()
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    lastError = error
                    ad.setListener(null)
                    ad.setRevenueListener(null)
                    ad.destroy()
                    val waterfall = MaxWaterfallMapper.map(error.waterfall, adId, AdType.REWARDED, biddingAdUnitId)
                    if (continuation.isActive) continuation.resume(RewardedResult.RewardedFailure(error.message, waterfall))
                }
            })
            mediatorConfig.extraParams.forEach { (key, value) -> ad.setExtraParameter(key, value) }
            floorPrice?.let { setBidFloor(ad, it.price) }
            lastError = null
            ad.loadAd()
            rewardedAd = ad
        }
    }
}
