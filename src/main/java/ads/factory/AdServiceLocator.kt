package ads.factory

import ads.dependencies.AdsDependencies
import ads.dependencies.AdsDependenciesImpl
import app.adunit.AdUnitController
import app.adunit.MaxBannerAdUnitControllerImpl
import app.ads.banner.BannerSizeController
import app.firstparty.events.FirstPartyEventConsumer
import app.analytics3.AnalyticsEventSource
import analytics2.AnalyticsFacade
import ads.analytics.AdTypeAnalytics
import module.AdModuleDependencies

/**
 * Each getter reads the matching property of dependencies at call time; this class adds no
 * caching.
 */
internal class AdServiceLocator(val dependencies: AdsDependenciesImpl,
private val maxController: MaxBannerAdUnitControllerImpl,
    /** Whether the MAX banner views ask for adaptive banners. */
    val scopeFactory: BannerSizeController):AdsDependencies {

    /** The ads' dependencies as the MAX banner mediator reads them. */
    val loggerDi: AdsDependencies get() = this

    /** The ads' dependencies as the post-bid banner loaders read them. */
    val config: AdsDependencies get() = this
    val sdkServices: AdsDependencies get() = this
    val adsDependencies: AdsDependencies get() = this
    val adSizeResolver: adsize.AdSizeResolver get() = adUnitProvider

    /** The same dependencies under the names the InMobi banner's settings delegate reads. */
    val delegate: ads.dependencies.AdDependencies = object : ads.dependencies.AdDependencies {
        override val analyticsEventSource get() = dependencies.sessionTracker
        override val firstPartyEventConsumer get() = dependencies.firstPartyEventConsumer
        override val adModuleDependencies get() = dependencies.placementConfig
        override val analytics get() = dependencies.networkRegistry
        override val adTypeAnalytics get() = dependencies.adsConfigProvider
    }
    val analytics: AdsDependencies get() = this

    /** The size the post-bid Google banner views ask for. */
    val adUnitProvider: adsize.AdSizeResolver by lazy { adsize.AdSizeResolver(scopeFactory) }

    /** The MAX banner's ad unit. */
    val adUnitController: AdUnitController get() = maxController

    override val firstPartyEventConsumer: FirstPartyEventConsumer get() {
        return dependencies.firstPartyEventConsumer
    }

    override val sessionTracker: AnalyticsEventSource get() {
       return dependencies.sessionTracker
    }

    override val placementConfig: AdModuleDependencies get() {
        return dependencies.placementConfig
    }

    override val networkRegistry: AnalyticsFacade get() {
        return dependencies.networkRegistry
    }



    override val adsConfigProvider: AdTypeAnalytics get() {
        return dependencies.adsConfigProvider
    }


}
