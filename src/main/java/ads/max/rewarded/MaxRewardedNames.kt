package ads.max.rewarded

import ads.impression.ImpressionCounter
import ads.maxconfig.BiddingConfig
import ads.maxconfig.GaldaLor
import ads.maxconfig.MediatorConfig
import ads.maxmapping.DensityResource
import ads.mediator.core.MediatorProvider
import app.ads.attempts.ControllerAttemptTracker
import app.floor.CustomFloorData
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import kotlinx.coroutines.Deferred

// The MAX rewarded mediator's pieces under the names its loaders call them by.

/** The main loader, as the load block names it. */
internal typealias MaxRewardedMediatorLoader = MaxRewardedLoader

/** The ad-units bidding loader, as the mediator names it. */
internal typealias BiddingRewardedMaxMediatorLoader = BiddingAdUnitsRewardedMaxMediatorLoader

/** The bidding loaders' base, as the custom-floors loader names it. */
internal typealias BaseMaxMediatorLoader = MaxMediatorLoader

/** A loaded MAX rewarded ad. */
internal typealias RewardedAdAttempt = MaxRewardedImpl

/** The MAX rewarded ad's listener with every callback a no-op. */
internal typealias BaseMaxAdListener = BaseMaxRewardedListener

/** Completes once the MAX SDK is initialized. */
internal val DensityResource.readiness: Deferred<Unit> get() = initialization

/** The ads' dependencies, the session, the app state and the delays' factory, as the mediator reads them. */
internal val MediatorProvider.logger get() = dependencies
internal val MediatorProvider.session get() = sessionTracker
internal val MediatorProvider.appState get() = appForegroundTracker
internal val MediatorProvider.bidTrackerFactory get() = retryStrategyFactory

/** The custom floors, the bidding ad unit and the mode of the bidding config. */
internal fun BiddingConfig.getPrices(): List<GaldaLor> = floors
internal fun BiddingConfig.getAdUnitId(): String = adUnitId
internal fun BiddingConfig.getPriority(): BiddingConfig.Mode = mode

/** The mediator's ad unit and its extra parameters. */
internal fun MediatorConfig.getAdUnitId(): String = adUnitId
internal fun MediatorConfig.getExtraParameters(): Map<String, String> = extraParams

/** The price ceiling of the ad type's last impressions. */
internal fun ImpressionCounter.getRevenue(type: AdType): Double? = getFloorPrice(type)

/** Opens an attempt of [provider] at [floor]. */
internal fun ControllerAttemptTracker.startAttempt(provider: AdProvider, floor: CustomFloorData?, timeMillis: Long) =
    beginAttempt(provider, floor, timeMillis)

/** Opens an attempt of [provider] (the ad cycle's bidding load). */
internal fun ControllerAttemptTracker.startAdCycle(provider: AdProvider) = startAttempt(provider)
