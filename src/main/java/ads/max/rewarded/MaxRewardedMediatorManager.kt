/*
 * Serves rewarded ads through MAX. Each load checks the provider state, builds a main loader and a
 * bidding loader chosen by the bidding mode, wraps both in a MediatorAuction and awaits its
 * result. The auction is kept in auctionLoader, and getAd and isAvailable read it until the next
 * load replaces it. Configuration is read from maxWrapper on each access, and bidTracker is shared
 * across loads but retuned and reset each time. show simply runs a load.
 */
package ads.max.rewarded

import android.app.Activity
import ads.impression.ImpressionCounter
import ads.maxconfig.BiddingConfig
import ads.maxconfig.MediatorConfig
import ads.maxmapping.DensityResource
import ads.mediator.rewarded.RewardedMediatorParams
import ads.mediator.rewarded.RewardedPresenter
import ads.mediator.rewarded.RewardedMediatorResult
import ads.mediator.rewarded.RewardedSource
import ads.mediator.rewarded.RewardedResult
import app.ads.attempts.ControllerAttemptTracker
import app.ads.components.AdsComponentsDelegate
import app.ads.model2.AdId
import app.analytics.Dependencies
import app.bidding.AdAttemptTracker
import app.bidtracking.BidTracker
import app.lifecycle2.ApplicationStateSource
import app.mediation.LoadResult
import app.mediation.MediatorAuction
import app.rewarded2.RewardedAdapter
import tk.SessionTracker
import app.time.AdModuleDependencies
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.Deferred

internal class MaxRewardedMediatorManager(
    components: AdsComponentsDelegate,
) : RewardedPresenter, RewardedSource {
    private val calendar: AdModuleDependencies
    private val sessionTracker: SessionTracker
    private val maxWrapper: DensityResource
    private val loggerDi: Dependencies
    private val amazonLoader: AmazonLoader
    private val priceCeiling: ImpressionCounter
    private val controllerAttemptTracker: AdAttemptTracker
    private val applicationTracker: ApplicationStateSource
    private val bidTracker: BidTracker

    /**
     * Fills every dependency once from components and its delegate. bidTracker is created here
     * with the delays current at construction, and each load retunes it later.
     */
    init {
        with(components.delegate) {
            calendar = logger.eventMapper
            this@MaxRewardedMediatorManager.sessionTracker = session
            maxWrapper = components.appConfig
            loggerDi = logger
            amazonLoader = components.adsSettings
            priceCeiling = components.priceCeiling
            controllerAttemptTracker = components.sessionStore
            applicationTracker = appState
            bidTracker = bidTrackerFactory.create(biddingConfig.delays)
        }
    }

    private var auctionLoader: MediatorAuction<RewardedAdapter, RewardedMediatorParams>? = null

    /**
     * Returns Idle before any load; otherwise it asks the latest auction to interrupt, passing
     * fromCache through.
     */
    override fun getAd(fromCache: Boolean): LoadResult {
        return auctionLoader?.interrupt(fromCache) ?: LoadResult.Idle
    }

    override val readyFlow: Deferred<Unit>
        get() = maxWrapper.readiness

    /**
     * False before the first load, or while the latest auction has not finished loading. The local
     * copy keeps one auction for both checks.
     */
    override fun isAvailable(): Boolean {
        val loader = auctionLoader
        return loader != null && loader.loadingFinished.get()
    }

    override val eventFlow: Flow<Unit>
        get() = emptyFlow()

    override suspend fun load(
        activity: Activity,
        params: RewardedMediatorParams,
        dsp: AdId,
        attemptTracker: ControllerAttemptTracker
    ): RewardedMediatorResult {
        // The checks run in order and the first failure decides the message. For example, an
        // uninitialized wrapper gives Provider not initialized even when it is also disabled. The
        // isReady branch tests the same two conditions again.
        when {
            !maxWrapper.isInitialized -> return RewardedMediatorResult.RewardedFailure("Provider not initialized.")
            !config.isEnabled -> return RewardedMediatorResult.RewardedFailure("Provider disabled.")
            !isReady() -> return RewardedMediatorResult.RewardedFailure("Request Rate Limited.")
        }
        // A fresh main loader is built on each load, given this call's activity and attempt
        // tracker rather than the manager's own tracker.
        val mediatorLoader = MaxRewardedLoader(
            activity = activity,
            maxWrapper = maxWrapper,
            config = config,
            biddingConfig = biddingConfig,
            priceCeiling = priceCeiling,
            calendar = calendar,
            sessionTracker = sessionTracker,
            loggerDi = loggerDi,
            amazonLoader = amazonLoader,
            controllerAttemptTracker = attemptTracker,
            applicationTracker = applicationTracker,
        )
        // Example: mode CustomFloors yields BiddingRewardedMaxMediatorLoader2 and AdUnits yields
        // BiddingRewardedMaxMediatorLoader. Both get the shared bidTracker as adRetryTimeout and
        // the manager's tracker as attemptLogger.
        val biddingLoader = when (biddingConfig.mode) {
            BiddingConfig.Mode.CustomFloors -> {
                BiddingRewardedMaxMediatorLoader2(
                    activity = activity,
                    maxWrapper = maxWrapper,
                    config = config,
                    biddingConfig = biddingConfig,
                    sessionTracker = sessionTracker,
                    loggerDi = loggerDi,
                    calendar = calendar,
                    attemptLogger = controllerAttemptTracker,
                    controllerAttemptTracker = attemptTracker,
                    applicationTracker = applicationTracker,
                    adRetryTimeout = bidTracker
                )
            }
            BiddingConfig.Mode.AdUnits -> {
                BiddingRewardedMaxMediatorLoader(
                    activity = activity,
                    maxWrapper = maxWrapper,
                    config = config,
                    biddingConfig = biddingConfig,
                    sessionTracker = sessionTracker,
                    loggerDi = loggerDi,
                    calendar = calendar,
                    attemptLogger = controllerAttemptTracker,
                    controllerAttemptTracker = attemptTracker,
                    applicationTracker = applicationTracker,
                    adRetryTimeout = bidTracker
                )
            }
        }
        // Replacing the field drops the previous auction from getAd and isAvailable; nothing here
        // interrupts that auction.
        auctionLoader = MediatorAuction(
            logTag = "[MediatorAuctionRewarded]",
            mainLoader = mediatorLoader,
            biddingLoader = biddingLoader,
            biddingConfig = biddingConfig
        )

        // Done after the loaders exist but before the auction is awaited, so the run starts from a
        // reset tracker that uses the latest delays.
        bidTracker.updateStrategy(biddingConfig.delays)
        bidTracker.reset()
        // Suspends until the auction delivers, then casts the result to RewardedMediatorResult.
        return auctionLoader?.awaitResult(params, dsp) as RewardedMediatorResult
    }

    override fun isInitialized(): Boolean =
        maxWrapper.isInitialized

    override fun isReady(): Boolean =
        maxWrapper.isInitialized && config.isEnabled


    /**
     * These are getters, not stored values: each read follows maxWrapper's current config, so one
     * load can see a change made during the call.
     */
    private val biddingConfig: BiddingConfig
        get() = maxWrapper.config.maxConfig.rewardedBiddingConfig

    private val config: MediatorConfig
        get() = maxWrapper.config.maxConfig.rewardedMediatorConfig

    /** The cycle's show runs this mediator's load. */
    override suspend fun show(
        activity: Activity,
        params: RewardedMediatorParams,
        adId: AdId,
        controllerAttemptTracker: ControllerAttemptTracker
    ): RewardedResult = load(activity, params, adId, controllerAttemptTracker)
}
