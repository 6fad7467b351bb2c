package ads.factory

import app.ads.utils.AppForegroundTracker
import app.alnobex.AlnoBexController
import app.ads.banner.BannerEventTracker
import app.banner2.BannerLoader
import app.banner4.LazyHolder
import app.floor.CustomFloorImpl
import app.network.ConnectionManager
import app.state.StateFlags
import ads.banner.BannerMediatorManagerProxy
import ads.statefix.AdClientState
import ads.statefix.RetryStrategyImpl
import ads.firstparty.EvteZoManager
import ads.maxmapping.DensityResource
import lifecycle.ActivityTracker
import tk.SessionTracker
import timeout.AdsTimeoutPolicy
import logging.AdCycleLogger
import app.ads.banner2.BannerConfigImpl
import module.AdModuleDependencies

/**
 * The two banner loaders share a type, so swapping them in a positional call goes unnoticed.
 * densityResource is ads.maxmapping.DensityResource, not the com.lorrafen.ads type the pricing
 * classes use.
 */
internal class NordeNix(
    val appForegroundTracker: AppForegroundTracker,
    val bannerConfig: BannerConfigImpl,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val connectionManager: ConnectionManager,
    val bannerMediatorManager: BannerMediatorManagerProxy,
    val primaryBannerLoader: BannerLoader,
    val secondaryBannerLoader: BannerLoader,
    val bannerEventTracker: BannerEventTracker,
    val retryStrategy: RetryStrategyImpl,
    val adClientState: AdClientState,
    val timeoutPolicy: AdsTimeoutPolicy,
    val cycleLogger: AdCycleLogger,
    val bannerAdFactory: BannerAdFactory,
    val precacheBannerFactory: PrecacheBannerFactory,
    val stateFlags: StateFlags,
    val customFloor: CustomFloorImpl,
    val densityResource: DensityResource,
    val lazyHolder: LazyHolder,
    val evteZoManager: EvteZoManager,
    val adManagerDependencies: AdModuleDependencies,
    val alnoBexController: AlnoBexController,
)
