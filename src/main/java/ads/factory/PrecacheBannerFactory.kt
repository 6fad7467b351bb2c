/*
 * Builds precache banner cycles the same way BannerAdFactory builds standard ones. Each call
 * creates a new BannerPrecacheDalvaVelCycle with its own impression tracker. It needs fewer
 * collaborators: there is no mediator, no state flags and no lazy holder.
 */
package ads.factory

import kotlinx.coroutines.flow.MutableSharedFlow
import ads.banner2.BannerController
import ads.prefs.AdsPreferences
import analytics.predicted.ImpressionTracker
import app.ads.banner.BannerEventTracker
import app.ads.easybanner.EasyBannerNetwork
import app.banner.elveren.BannerAdCycle2
import app.banner.elveren.BannerPrecacheDalvaVelCycle
import app.banner.elveren.DalvaVelCallback
import app.banner2.BannerLoader
import app.floor.CustomFloorImpl
import app.ads.banner2.BannerConfigImpl
import module.AdModuleDependencies
import pricing.PriceCalculator

internal class PrecacheBannerFactory(
    private val adManager: AdModuleDependencies,
    private val eventBus: AdsPreferences,
    private val adConfig: BannerConfigImpl,
    private val storage: BannerLoader,
    private val bannerCache: BannerEventTracker,
    private val cycleLogger: PriceCalculator,
    private val metrics: CustomFloorImpl,
) : AdFactory<DalvaVelCallback> {

    override fun createAd(
        index: Int,
        events: MutableSharedFlow<Any>,
        controller: BannerController,
    ): BannerAdCycle2 {
        val easyBanner = EasyBannerNetwork.easyBanner
        // Tagged "[BannerPrecache]" so this tracker's output can be told apart from the standard
        // banner tracker's.
        val impressionTracker = ImpressionTracker(easyBanner, "[BannerPrecache]", metrics)
        // metrics reaches this cycle only through the impression tracker, and cycleLogger, a
        // PriceCalculator, is the last positional argument, so the order must match the
        // BannerPrecacheDalvaVelCycle constructor.
        return BannerPrecacheDalvaVelCycle(
            adConfig,
            adManager,
            index,
            storage,
            bannerCache,
            events,
            controller,
            impressionTracker,
            eventBus,
            cycleLogger
        )
    }

}
