/*
 * Spreads a newly received AdsConfig to the ads subsystems: analytics properties, testing mode,
 * per-network SDK stores, and the banner, interstitial and rewarded controllers. The banner,
 * interstitial and rewarded steps run only when the controller's current config differs from the
 * new one, so a repeated identical config leaves them untouched. For interstitial and rewarded, a
 * coroutine on AppScopes.scope receives the new config, and any earlier job is cancelled first.
 * Everything else is applied inline, in the order written.
 */
package ads.di

import ads.admob2.AdMobInitializer
import ads.admob3.AdMobWrapperImpl
import ads.analytics.AnalyticsHolder
import ads.banner.ViewControllerEvent
import ads.fyber.FyberAdapter
import ads.impression.ImpressionCounter
import ads.ironsource3.IronSourceAdNetwork
import ads.ironsource3.MelveLixAdNetwork
import ads.maxmapping.DensityResource
import ads.pangle.init.PangleInitializer
import ads.session.SessionLimitEvent
import adapter.bidmachine.BidMachineAdapter
import analytics2.AdapterId
import app.ads.config2.AdsConfig
import app.ads.hybid.HyBidInitializer
import app.ads.inmobi.InMobiNetworkInitializer
import app.coroutine3.AppScopes
import app.interstitial.InterstitialConfigCoroutine
import app.interstitial.InterstitialEvent
import app.interstitial.log.InterstitialLog
import app.interstitial2.MlStatus
import ads.rewarded.logging.RewardedLog
import app.rewarded2.RewardedConfigLoader
import app.testing.TestingModeController
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.launch

/**
 * Each store receives one section of AdsConfig in invoke, and the parameter names do not match
 * those sections: bannerStore gets adMobConfig, rewardedStore gets ironSourceConfig, and sdkStore
 * gets pangleConfig.
 */
internal class ConfigUpdateCoroutine(
    private val analytics: AnalyticsHolder,
    private val components: AdsBootstrap,
    private val settingsStore: DensityResource,
    private val cappingStore: MelveLixAdNetwork,
    private val bannerStore: AdMobWrapperImpl,
    private val nativeStore: BidMachineAdapter,
    private val appOpenStore: FyberAdapter,
    private val rewardedStore: IronSourceAdNetwork,
    private val mrecStore: InMobiNetworkInitializer,
    private val adNetworkStore: HyBidInitializer,
    private val interstitialStore: AdMobInitializer,
    private val sdkStore: PangleInitializer
) {
    /**
     * Returns once the inline updates are done and the jobs are launched, without waiting for the
     * interstitial or rewarded config coroutines to finish.
     */
    suspend operator fun invoke(config: AdsConfig) {
        val activeMediator = config.mediatorNetwork
        val service = AdapterId.ADJUST
        // Records the active mediator's network name as the "mediation" analytics property.
        analytics.analytics.setProperty(
            key = "mediation",
            value = activeMediator.network.getNetworkName()
        )
        // Calls the delegate's setValue directly, passing the controller and its first delegated
        // property, just as an assignment to that delegated property would.
        components.testingModeController.configObserver.setValue(
            thisRef = components.testingModeController,
            property = TestingModeController.configProperties[0],
            value = config.testingConfig
        )
        // The max and AppLovin sections are combined into a single DensityResource.Config.
        settingsStore.updateConfig(
            DensityResource.Config(
                config.maxConfig,
                config.applovinConfig
            )
        )
        cappingStore.updateConfig(config.melveLixConfig)

        val bannerConfig = config.bannerConfig
        val bannerController = components.bannerController
        // On an unchanged banner config this whole block is skipped, so timers, positions and
        // trackers are only touched by a real change.
        if (bannerController.config != bannerConfig) {
            bannerController.config = bannerConfig
            val refreshTimer = bannerController.refreshTimer
            // Without a refresh timer nothing is restarted, and the new interval is kept only
            // inside the stored config.
            if (refreshTimer != null) {
                val refreshInterval = bannerConfig.refreshInterval
                if (refreshTimer.interval != refreshInterval) {
                    // A running timer is restarted with the new interval
                    val wasRunning = refreshTimer.isRunning.get()
                    // isRunning is read before stop, so only a timer that was running gets started
                    // again; changing the interval from 30000 to 60000 on a stopped timer leaves
                    // it stopped.
                    refreshTimer.stop()
                    refreshTimer.interval = refreshInterval
                    if (wasRunning) {
                        refreshTimer.start()
                    }
                }
            }
            bannerController.visibility.setEnabled(bannerConfig.isEnabled)
            bannerController.loader.updateConfig(bannerConfig.loadConfig)
            val positionResolver = bannerController.positionResolver
            positionResolver.positions = bannerConfig.positions
            // positions is assigned before update so that update works from the new list.
            positionResolver.update()
            // Both mediators receive the same mediatorConfig.
            bannerController.primaryMediator.updateConfig(bannerConfig.mediatorConfig)
            bannerController.secondaryMediator.updateConfig(bannerConfig.mediatorConfig)
            bannerController.auction.updateGaldaLor(bannerConfig.auctionConfig.galdaLorConfig)
            val viewController = bannerController.viewController
            // With no view controller, the ccProtectionConfig update is not posted anywhere.
            if (viewController != null) {
                viewController.events.post(ViewControllerEvent.UpdateConfig(bannerConfig.ccProtectionConfig))
            }
            // Both trackers read bannerController.config, which already holds bannerConfig after
            // the assignment at the top of this block.
            bannerController.impressionTracker.onConfigChanged(bannerController.config)
            bannerController.clickTracker.onConfigChanged(bannerController.config)
            // Only the banner field of the session limit event is filled here.
            bannerController.events.post(SessionLimitEvent.Updated(banner = bannerConfig.sessionLimit))
        }

        val interstitialConfig = config.interstitialConfig
        val interstitialController = components.interstitialController
        // oldDelay comes from the controller's current config, so it is the delay from the
        // previously applied interstitial settings.
        val oldDelay = interstitialController.config.delay
        val newDelay = interstitialConfig.delay
        val mlStats = interstitialController.mlStats
        val delayChanged = oldDelay != newDelay
        val interstitialLog = InterstitialLog.log
        val level = Level.CONFIG
        if (interstitialLog.enabled) {
            interstitialLog.logger.log(level, "[ML] Config updated. inter_delay changed: $delayChanged")
        }
        // compareAndSet reports the ML delay state once per armed flag; later configs skip this
        // until awaitingConfig is set to true again.
        if (mlStats.awaitingConfig.compareAndSet(true, false)) {
            val mlAnalytics = mlStats.analytics
            if (delayChanged) {
                val unit = TimeUnit.MILLISECONDS
                // Delays are in milliseconds and logged in whole seconds, and toSeconds truncates:
                // a change from 30000 to 45500 ms is logged as 30 and 45.
                mlAnalytics.logDelayState(MlStatus.STATE_CHANGED, unit.toSeconds(oldDelay), unit.toSeconds(newDelay))
            } else {
                mlAnalytics.logDelayState(MlStatus.STATE_SAME, null, null)
            }
        }
        if (interstitialController.config != interstitialConfig) {
            if (interstitialLog.enabled) {
                interstitialLog.logger.log(level, "Controller: New config received. Wait for interstitial to close..")
            }
            // The previous job is cancelled, and configJob then holds only the newly launched job.
            interstitialController.configJob?.cancel(null)
            interstitialController.configJob = AppScopes.scope.launch(
                block = InterstitialConfigCoroutine(interstitialController, interstitialConfig)
            )
            // The session limit event is posted right away, without waiting for the launched job.
            interstitialController.events.post(SessionLimitEvent.Updated(interstitial = interstitialConfig.sessionLimit))
        }

        val rewardedConfig = config.rewardedConfig
        val rewardedController = components.rewardedController
        // This follows the interstitial pattern but posts no session limit event.
        if (rewardedController.config != rewardedConfig) {
            val rewardedLog = RewardedLog.log
            if (rewardedLog.enabled) {
                rewardedLog.logger.log(level, "Controller: New config received. Wait for rewarded to close..")
            }
            rewardedController.configJob?.cancel(null)
            rewardedController.configJob = AppScopes.scope.launch(
                block = RewardedConfigLoader(rewardedController, rewardedConfig)
            )
        }

        components.analyticsController.configObserver.setValue(
            components.analyticsController,
            AdsAnalyticsControllerImpl.properties[0],
            config.analyticsConfig
        )
        // adUnit receives the whole mediatorNetwork value.
        components.analyticsController.eventTracker.adUnit = config.mediatorNetwork
        // Every network store gets its section on each call, whether or not that section changed.
        bannerStore.updateConfig(config.adMobConfig)
        nativeStore.updateConfig(config.bidMachineConfig)
        appOpenStore.updateConfig(config.inneractiveConfig)
        rewardedStore.updateConfig(config.ironSourceConfig)
        mrecStore.updateConfig(config.inMobiConfig)
        adNetworkStore.updateConfig(config.pubnativeConfig)
        interstitialStore.updateConfig(config.googleAdManagerConfig)
        sdkStore.updateConfig(config.pangleConfig)
        // The price ceiling receives the whole AdsConfig through its first delegated property.
        components.priceCeiling.configObserver.setValue(
            thisRef = components.priceCeiling,
            property = ImpressionCounter.delegatedProperties[0],
            value = config
        )
        // The force-close settings are posted on every call, even when interstitialConfig is
        // unchanged.
        components.interstitialCloseButtonWatcher.post(
            InterstitialEvent.UpdateConfig(
                config = config
                    .interstitialConfig
                    .forceCloseConfig
            )
        )
        // The first-party module receives the full config last, after every other update has run.
        components.firstPartyModule.applyConfig(config)
    }
}
