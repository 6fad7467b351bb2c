/*
 * Groups twenty-three services used by an ad session into one holder of read-only properties. It
 * has no logic and does no wiring of its own, so whoever constructs it decides which instances are
 * shared with other parts of the program.
 */
package app.ads.session

import activity.ActivityTracker
import admodule.AdModuleDependencies
import ads.interstitial.ml.MlControllerImpl
import ads.statefix.AdClientState
import ads.statefix.RetryStrategyFactory
import app.ads.lanvitec.LanviTecManager
import app.ads.inmobi2.MaxMappingSource
import ads.limit.LimitConfigHolder
import ads.limit.UserActionLimitImpl
import app.ads.preprocessing.AdLoadPreprocessor
import app.alnobex.AlnoBexController
import app.floor.CustomFloorImpl
import app.interstitial.InterstitialCallbackController
import app.interstitial.InterstitialCloseButtonWatcherImpl
import app.interstitial.config.InterstitialConfig
import app.interstitial2.InterstitialRequestTracker
import app.interstitial3.InterstitialBidders
import app.interstitial4.InterstitialMediatorConfig
import app.ads.utils.AppForegroundTracker
import com.lorrafen.ads.AdStatsState
import app.network.ConnectionManager
import identity.UserIdentity
import ads.prefs.AdsPreferences

/**
 * Read each property by its type, not its name: adLoader holds an InterstitialConfig and clock an
 * AdModuleDependencies. Every parameter is required and has no default, so adding one changes
 * every place that builds this holder.
 */
internal class AdSessionDependencies constructor(
    val settings: AdClientState,
    val adRepository: RetryStrategyFactory,
    val adLoader: InterstitialConfig,
    val networkAdapters: InterstitialMediatorConfig,
    val sessionRegistry: InterstitialBidders,
    val placementStore: LanviTecManager,
    val frequencyCapper: InterstitialRequestTracker,
    val adStateHolder: AdStatsState,
    val interstitialRules: InterstitialCallbackController,
    val clock: AdModuleDependencies,
    val sessionStore: AppForegroundTracker,
    val activityTracker: ActivityTracker,
    val connectionManager: ConnectionManager,
    val consentStore: AdsPreferences,
    val userIdentity: UserIdentity,
    val appLifecycle: LimitConfigHolder,
    val screenTracker: UserActionLimitImpl,
    val adViewFactory: MlControllerImpl,
    val interstitialCloseButtonWatcher: InterstitialCloseButtonWatcherImpl,
    val adRequestFactory: CustomFloorImpl,
    val adNetworkRegistry: MaxMappingSource,
    val adLoadPreprocessor: AdLoadPreprocessor,
    val adEventSender: AlnoBexController
)
