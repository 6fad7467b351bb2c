/*
 * Builds standard banner ad cycles. createAd takes the slot index, the controller's shared events
 * flow and the controller, and combines them with the ten collaborators fixed at construction into
 * a new BannerAdCycleImpl. Cycles made by the same factory share those collaborators but not their
 * impression tracker.
 */
package ads.factory

import kotlinx.coroutines.flow.MutableSharedFlow
import ads.banner2.BannerController
import ads.banner.BannerMediator
import ads.prefs.AdsPreferences
import analytics.predicted.ImpressionTracker
import app.ads.banner.BannerEventTracker
import app.ads.easybanner.EasyBannerNetwork
import app.banner.elveren.BannerAdCycleImpl
import app.banner.elveren.BannerAdCycle2
import app.banner.elveren.BannerCycleListener
import app.banner2.BannerLoader
import app.banner4.LazyHolder
import app.floor.CustomFloorImpl
import app.state.StateFlags
import app.ads.banner2.BannerConfigImpl
import module.AdModuleDependencies
import pricing.PriceCalculator

internal class BannerAdFactory(
    private val adManager: AdModuleDependencies,
    private val eventBus: AdsPreferences,
    private val adConfig: BannerConfigImpl,
    private val timeProvider: BannerMediator,
    private val storage: BannerLoader,
    private val bannerCache: BannerEventTracker,
    private val networkClient: PriceCalculator,
    private val sessionTracker: StateFlags,
    private val metrics: CustomFloorImpl,
    private val logger: LazyHolder,
) : AdFactory<BannerCycleListener> {

    override fun createAd(
        index: Int,
        events: MutableSharedFlow<Any>,
        controller: BannerController,
    ): BannerAdCycle2 {
        // Read on each call rather than at construction, so every cycle gets whatever
        // EasyBannerNetwork.easyBanner holds when createAd runs.
        val easyBanner = EasyBannerNetwork.easyBanner
        // The "[Banner]" tag separates these trackers from the "[BannerPrecache]" ones
        // PrecacheBannerFactory makes. metrics is the same CustomFloorImpl that is later passed to
        // the cycle.
        val impressionTracker = ImpressionTracker(easyBanner, "[Banner]", metrics)
        // Each call builds a fresh cycle for the given slot index. The arguments are positional,
        // so their order must follow the BannerAdCycleImpl constructor; the held names don't describe
        // their types.
        return BannerAdCycleImpl(
            adConfig,
            adManager,
            index,
            timeProvider,
            storage,
            bannerCache,
            events,
            controller,
            impressionTracker,
            eventBus,
            networkClient,
            sessionTracker,
            metrics,
            logger
        )
    }

}
