/*
 * Implements BannerMediator on top of MAX. show registers one container into two view pools, and
 * unregister destroys and empties them. load checks readiness, builds a main loader and a bidding
 * loader, wraps them in a MediatorAuction and awaits its BidResult. The registered flag is state
 * shared across these calls: load returns "Not registered." until show has run, and a second show
 * is ignored until unregister clears the flag. The retry strategy gets fresh delays on every load
 * and is reset whenever the ad id differs from the previous one.
 */
package ads.mediator.banner

import ads.maxconfig.isEnabled
import ads.maxconfig.loaderMode
import ads.maxconfig.retryDelays
import ads.maxmapping.isInitialized
import ads.maxmapping.bannerConfig
import android.app.Activity
import ads.banner.BannerMediator
import ads.banner.BannerMediatorParams
import ads.banner.BidResult
import ads.delegate2.DelegatingAdSource
import ads.dependencies.AdsDependencies
import ads.impression.ImpressionCounter
import ads.maxconfig.BannerLoaderMode
import ads.maxconfig.BiddingConfig
import ads.maxconfig.MediationConfig
import ads.maxmapping.MaxAdsManager
import ads.maxmapping.runOnMainThread
import ads.statefix.RetryStrategy
import app.ads.model2.AdId
import app.ads.utils.AppForegroundTracker
import app.adunit.AdUnitController
import app.banner4.Banner
import app.banner4.BannerContainer
import app.bidding.AdAttemptTracker
import app.mediation.MediatorAuction
import bannerlog.BannerLog
import calendar.AdModuleDependencies
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.Deferred
import java.util.logging.Level

internal class BannerMediatorManager(
    delegate: DelegatingAdSource
) : BannerMediator {

    // ----------------------------------------------------------------
    // Internal dependencies
    // ----------------------------------------------------------------

    private val adsManager: MaxAdsManager = delegate.adProvider

    // ----------------------------------------------------
    // General dependencies for the Loaders
    // ----------------------------------------------------

    private val clock: AdModuleDependencies = delegate.adFactory.loggerDi.placementConfig
    /**
     * Passed to BiddingBannerLoader together with clock.
     */
    private val logger: AdsDependencies = delegate.adFactory.loggerDi

    private val amazonLoader: AmazonBannerLoader = delegate.amazonLoader
    private val adUnitController: AdUnitController = delegate.adFactory.adUnitController
    /**
     * Only the main loader receives priceCeiling, amazonLoader and adUnitController.
     */
    private val priceCeiling: ImpressionCounter = delegate.priceCeiling

    private val applicationTracker: AppForegroundTracker = delegate.scopeProvider
    private val resultFlow: AdAttemptTracker = delegate.analyticsTracker
    /**
     * Built from biddingConfig, a getter that reads adsManager. adsManager is assigned above this
     * line, so the getter works during construction.
     */
    private val bidTracker: RetryStrategy = delegate.bidSettings.create(biddingConfig.retryDelays)

    // ----------------------------------------------------------------
    // Implementation
    // ----------------------------------------------------------------

    private val mainViewPool = BannerViewPool("[MainBanner]", adsManager, delegate.adFactory.scopeFactory)
    /**
     * Main and bidding loaders each get their own pool. show gives both pools the same container.
     */
    private val biddingViewPool = BannerViewPool("[BiddingBanner]", adsManager, delegate.adFactory.scopeFactory)

    /**
     * Whether a banner container is registered
     */
    private var registered = false

    /**
     * Current auction
     */
    private var currentLoader: MediatorAuction<Banner, BannerMediatorParams>? = null

    /**
     * Last ad id, used to detect a new ad request
     */
    private var lastAdId: String? = null

    /**
     * A getter rather than a stored value, so each load reads the current configuration.
     */
    private val biddingConfig: BiddingConfig
        get() = adsManager.config.maxConfig.bannerBiddingConfig

    private val config: MediationConfig
        get() = adsManager.config.maxConfig.bannerConfig

    // ---------------------------------------------------
    // BannerMediator Implementation
    // ---------------------------------------------------

    override fun show(
        activity: Activity,
        container: BannerContainer
    ) {
        // A duplicate registration is logged (when logging is on) and ignored, so the first
        // container stays attached.
        if (registered) {
            if (BannerLog.isEnabled) {
                BannerLog.logger.log(Level.WARNING, "MediatorManager already registered")
            }
            return
        }
        mainViewPool.currentLoader = container
        biddingViewPool.currentLoader = container

        registered = true
    }

    /**
     * Reports registration only, not whether a banner has actually loaded.
     */
    override fun isShowing(): Boolean = registered

    /**
     * Completes when MAX initialization completes.
     */
    override fun events(): Deferred<Unit> = adsManager.initialization

    /**
     * This mediator never emits updates.
     */
    override fun updates(): Flow<Unit> = emptyFlow()

    override fun unregister() {
        // Clearing the flag first makes load return "Not registered." from now on and allows a
        // later show to register a new container.
        registered = false

        // View destruction is posted to the main thread.
        runOnMainThread { mainViewPool.pool.forEach { it.destroy() } }
        mainViewPool.currentLoader = null
        mainViewPool.pool.clear()

        runOnMainThread { biddingViewPool.pool.forEach { it.destroy() } }
        biddingViewPool.currentLoader = null
        biddingViewPool.pool.clear()
    }

    // ---------------------------------------------------
    // Mediator Availability
    // ---------------------------------------------------

    override fun isInitialized(): Boolean = adsManager.isInitialized()

    /**
     * Ready means initialized and enabled, so inside load this check repeats the two checks before
     * it.
     */
    override fun isReady(): Boolean = adsManager.isInitialized() && config.isEnabled()

    // ---------------------------------------------------
    // Create and request Bid
    // ---------------------------------------------------

    override suspend fun load(adId: AdId, params: BannerMediatorParams): BidResult {
        // Check initialization
        if (!isInitialized()) {
            // Checks run in order and the first failure decides the text. For example, an
            // uninitialized and disabled manager reports "Not initialized."
            return BidResult.Error("Not initialized.")
        }
        // Check Mediation is enabled
        if (!config.isEnabled()) {
            return BidResult.Error("Disabled.")
        }
        // Check mediator is ready
        if (!isReady()) {
            return BidResult.Error("Limited.")
        }
        // Banner is Registered
        if (!registered) {
            return BidResult.Error("Not registered.")
        }

        // The same attempt tracker is handed to both loaders.
        val attemptTracker = params.controllerAttemptTracker

        /**
         * Main mediation loader
         */
        val mainLoader = BiddingBannerLoader(
            adsManager, config, biddingConfig, mainViewPool,
            adUnitController, priceCeiling,
            clock, logger, amazonLoader,
            attemptTracker, applicationTracker
        )
        // Bidding Loader
        val biddingLoader = when (biddingConfig.loaderMode) {
            // loaderMode picks the bidding loader class. Both branches take the same arguments,
            // including the bidding pool, resultFlow and bidTracker.
            BannerLoaderMode.AD_UNITS -> BiddingAdUnitsBannerMaxMediatorLoader (
                adsManager, config, biddingConfig, biddingViewPool,
                clock, resultFlow, logger, attemptTracker, applicationTracker, bidTracker
            )
            BannerLoaderMode.DSP_NAMES -> BiddingBannerMaxMediatorLoader(
                adsManager, config, biddingConfig, biddingViewPool,
                clock, resultFlow, logger, attemptTracker, applicationTracker, bidTracker
            )
        }

        // Create Mediator Loader
        this.currentLoader = MediatorAuction(
            logTag = "[MediatorAuctionBanner]",
            mainLoader = mainLoader,
            biddingLoader = biddingLoader,
            biddingConfig = biddingConfig
        )

        // Update retry strategy
        val settings = biddingConfig.retryDelays
        // Delays are pushed on every load, so changed config takes effect without recreating
        // bidTracker.
        bidTracker.updateStrategy(settings)

        val nextId = adId.id
        // With ids a, a, b: the first load differs from the initial null and resets, the second
        // matches and keeps its retry state, and the third resets.
        val isSameId = lastAdId == nextId
        if (!isSameId) {
            lastAdId = nextId
        }

        // Reset retry strategy when the ad id changes
        if (!isSameId) {
            bidTracker.reset()
        }

        // Start loading process
        return currentLoader?.awaitResult(params, adId) as BidResult
    }
}
