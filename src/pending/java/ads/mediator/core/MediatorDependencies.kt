/*
 * Bundles the rewarded mediator's collaborators into one holder that has no behavior of its own.
 * Every field is a public read-only val set by the constructor, so an instance only serves to pass
 * these dependencies around together.
 */
package ads.mediator.core

import ads.mediator.rewarded.RewardedMediatorManagerProxy
import ads.maxmapping.AdLoadListener
import app.ads.preprocessing.AdLoadPreprocessor
import ads.prefs.AdsPreferences
import ads.rewarded.config.RewardedConfigImpl
import ads.rewarded.dalvavel.RewardedDalvaVelProvider
import ads.statefix.AdClientState
import ads.statefix.RetryStrategy
import analytics.predicted.ImpressionTracker
import app.activity.ActivityTracker
import app.alnobex.AlnoBexController
import app.ads.module.AdModuleDependencies
import app.ads.utils.AppForegroundTracker
import app.floor.CustomFloorImpl
import app.network.ConnectionManager
import app.rewarded.ModuleHolder
import app.rewarded2.RewardedCallbackController
import app.user.UserSettings
import rewarded2.RewardedAdBase

/**
 * Look a dependency up by its type rather than its name: sessionTracker is the
 * RewardedMediatorManagerProxy, mediatorManager is the AppForegroundTracker and clock is the
 * AlnoBexController.
 */
class MediatorDependencies (
    val config: AdClientState,
    val analytics: ImpressionTracker,


    val retryTimeout: RetryStrategy,

    val networkSettings: RewardedConfigImpl,
    val sessionTracker: RewardedMediatorManagerProxy,
    val cache: RewardedDalvaVelProvider,
    val adFormatSettings: ModuleHolder,
    val loader: RewardedAdBase,
    val bidder: RewardedCallbackController,


    val connectionManager: ConnectionManager,
    val placementRegistry: AdModuleDependencies,
    val activityTracker: ActivityTracker,
    val mediatorManager: AppForegroundTracker,
    val userSettings: UserSettings,
    val eventBus: AdsPreferences,
    val cacheStore: CustomFloorImpl,
    val adLoadListener: AdLoadListener,
    val adLoadPreprocessor: AdLoadPreprocessor,
    val clock: AlnoBexController,
)
