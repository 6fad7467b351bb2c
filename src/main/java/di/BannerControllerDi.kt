package di

import activity.ActivityTracker
import ads.banner.BannerMediator
import ads.factory.AdFactory
import ads.module.AdModuleDependencies
import ads.statefix.AdClientState
import ads.statefix.RetryStrategy
import analytics.listeners.EventListener2
import analytics2.EventTracker
import app.ads.banner2.BannerConfigImpl
import app.ads.utils.AppForegroundTracker
import app.banner.elveren.BannerCycleListener
import app.banner.elveren.DalvaVelCallback
import app.banner4.ConfigHolder
import app.network.ConnectionManager
import app.state.StateFlags
import tk.SessionTracker

/**
 * What the banner controller is built from.
 *
 * @param config the banner config at start; the controller's config is replaced on updates
 * @param appState foreground/background of the app (101 foreground)
 * @param mediator the banner mediator the ad cycles load from; the controller registers the
 * container with it
 * @param analytics where the controller's own events go; eventParams fills their common params
 * @param retryPolicy delays of the next load after a failed cycle (the config's retry strategy)
 * @param refreshRetry delays of the next load after a cycle that ended short of its end
 * @param clientState the server and local on/off flags of banners
 * @param ccProtectConfig the click-protection config the containers follow
 * @param clock the ads clock the containers' analytics read
 * @param misclickState the click the ad cycles' banners report, read back when the activity
 * returns
 * @param adCycleProvider makes the mediator load cycles; dalvaVelProvider the post-bid precache
 * cycles
 */
internal class BannerControllerDi(
    val config: BannerConfigImpl,
    val appState: AppForegroundTracker,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val networkMonitor: ConnectionManager,
    val mediator: BannerMediator,
    val analytics: EventTracker,
    val eventParams: EventListener2,
    val retryPolicy: RetryStrategy,
    val refreshRetry: RetryStrategy,
    val clientState: AdClientState,
    val ccProtectConfig: ConfigHolder,
    val clock: AdModuleDependencies,
    val misclickState: StateFlags,
    val adCycleProvider: AdFactory<BannerCycleListener>,
    val dalvaVelProvider: AdFactory<DalvaVelCallback>,
)
