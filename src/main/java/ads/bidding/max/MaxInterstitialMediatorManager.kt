/*
 * Implements the interstitial mediator API on top of a MediatorAuction that pairs a
 * MaxInterstitialMediator with a bidding loader. Each show call checks initialization, the enabled
 * flag and readiness, builds fresh loaders and a new auction, resets the retry strategy and
 * suspends on the auction's result. load interrupts the current auction, while canShow and
 * isShowing read its state. onAdShown drops the auction.
 */
package ads.bidding.max

import android.app.Activity
import app.bidding.AdAttemptTracker
import app.interstitial.InterstitialAd2
import app.interstitial4.InterstitialMediator
import app.interstitial4.InterstitialMediatorParams
import app.interstitial4.InterstitialMediatorResult
import app.interstitial4.MediatorAdController
import app.lifecycle2.ApplicationStateSource
import app.mediation.LoadResult
import app.mediation.MediatorAuction
import ads.bidding.di.MediatorManagerDependencies
import ads.impression.ImpressionCounter
import ads.maxconfig.BiddingConfig
import ads.maxconfig.CustomFloorsBiddingConfig
import ads.maxconfig.BiddingConfig.Mode
import ads.maxmapping.MaxProvider
import ads.statefix.RetryStrategy
import firstparty.Dependencies
import firstparty.DependenciesImpl
import kotlinx.coroutines.Deferred
import elveren.ElveRenProperties

internal class MaxInterstitialMediatorManager(deps: MediatorManagerDependencies) :
    InterstitialMediator, MediatorAdController {

    private val resources: MaxProvider = deps.resources
    private val dependencies: Dependencies = deps.sessionProvider.dependencies
    private val calendar = deps.sessionProvider.dependencies.config
    private val amazonLoader: AmazonInterstitialLoader = deps.amazonLoader
    private val priceCeiling: ImpressionCounter = deps.priceCeiling
    private val attemptTracker: AdAttemptTracker = deps.attemptTracker
    private val appState: ApplicationStateSource = deps.sessionProvider.sessionStore
    private val properties: ElveRenProperties = deps.properties
    /**
     * Built during construction from biddingConfig(), which reads resources and properties, so
     * both must stay declared above this field.
     */
    private val retryStrategy: RetryStrategy = deps.retryFactory.create(biddingConfig().delays)

    private var auction: MediatorAuction<InterstitialAd2, InterstitialMediatorParams>? = null

    /**
     * With no auction this returns Idle; the reload flag is forwarded as isCallFromApi.
     */
    override fun load(reload: Boolean): LoadResult =
        auction?.interrupt(isCallFromApi = reload) ?: LoadResult.Idle

    override fun initialization(): Deferred<Unit> = resources.initialization

    override fun canShow(): Boolean {
        return auction?.loadingFinished?.get() ?: false
    }

    override suspend fun show(
        activity: Activity,
        params: InterstitialMediatorParams
    ): InterstitialMediatorResult {

        // Fast check if we're not initialized yet
        val config = resources.config.maxConfig.interMediatorConfig
        if (!resources.isInitialized) {
            return InterstitialMediatorResult.FailResult("Provider not initialized.")
        }
        if (!config.isEnabled) {
            return InterstitialMediatorResult.FailResult("Provider disabled.")
        }
        if (!isReady()) {
            return InterstitialMediatorResult.FailResult("Request Rate Limited.")
        }

        val callerConfig = biddingConfig()
        // properties.type is passed as the AdNetworkFilter that gates the floor extras in
        // prepareAd.
        val mainLoader = MaxInterstitialMediator(activity, config, callerConfig, priceCeiling, dependencies, resources, calendar, amazonLoader, params.controllerAttemptTracker, properties.type, appState)
        // The mode chooses between the custom-floor and ad-unit bidding loaders, which take
        // identical arguments.
        val biddingLoader = when (biddingConfig().mode) {
            Mode.CustomFloors ->
                BiddingInterstitialMaxMediatorLoader(activity, resources, config, biddingConfig(), dependencies, calendar, attemptTracker, params.controllerAttemptTracker, appState, retryStrategy)
            Mode.AdUnits ->
                BiddingAdUnitsInterstitialMaxMediatorLoader(activity, resources, config, biddingConfig(), dependencies, calendar, attemptTracker, params.controllerAttemptTracker, appState, retryStrategy)
        }
        auction = MediatorAuction("[MediatorAuctionInter]", mainLoader, biddingLoader, biddingConfig())
        // The strategy is refreshed with the current delays and reset for every new auction.
        retryStrategy.updateStrategy(biddingConfig().delays)
        retryStrategy.reset()

        return auction?.awaitResult(params, params.impressionId) as InterstitialMediatorResult
    }


    override fun isInitialized(): Boolean {
        return resources.isInitialized
    }

    override fun isReady(): Boolean {
        return resources.isInitialized && resources.config.maxConfig.interMediatorConfig.isEnabled
    }

    override fun isShowing(): Boolean {
        val auction = auction
        // The main loader must have succeeded, and the bidding loader too when the auction's
        // bidding config is enabled; e.g. with bidding off, a successful main loader alone gives
        // true.
        return auction != null && auction.mainLoader.isSuccess && (!auction.biddingConfig.isEnabled || auction.biddingLoader.isSuccess)
    }

    /**
     * Unless properties.type allows tracking, a default CustomFloorsBiddingConfig replaces the
     * configured one.
     */
    private fun biddingConfig(): BiddingConfig = if (properties.type.allowTracking) resources.config.maxConfig.interBiddingConfig else CustomFloorsBiddingConfig()

    override fun onAdShown() {
        auction = null
    }
}
