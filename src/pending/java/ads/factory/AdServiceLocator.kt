package ads.factory

import ads.dependencies.AdsDependencies
import ads.dependencies.AdsDependenciesImpl
import app.adunit.MaxBannerAdUnitControllerImpl
import app.firstparty.events.FirstPartyEventConsumer
import app.analytics3.AnalyticsEventSource
import analytics2.AnalyticsFacade
import ads.analytics.AdTypeAnalytics
import module.AdModuleDependencies
import logging.AdCycleLogger

/**
 * Each getter reads the matching property of dependencies at call time; this class adds no
 * caching.
 */
class AdServiceLocator(private val dependencies: AdsDependenciesImpl,
private val cycleLogger: AdCycleLogger,
private val maxController: MaxBannerAdUnitControllerImpl):AdsDependencies {

    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer {
        return dependencies.firstPartyEventConsumer
    }

    override fun getSessionTracker(): AnalyticsEventSource {
       return dependencies.sessionTracker
    }

    override fun getPlacementConfig(): AdModuleDependencies {
        return dependencies.placementConfig
    }

    override fun getNetworkRegistry(): AnalyticsFacade {
        return dependencies.networkRegistry
    }



    override fun getAdsConfigProvider(): AdTypeAnalytics {
        return dependencies.adsConfigProvider
    }


}
