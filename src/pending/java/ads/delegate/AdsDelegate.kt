package ads.delegate

import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import app.banner.BannerModule

/**
 * Implements AdsDependencies by reading each value from adapter.dependencies at call time, so it
 * always reflects that object's current state.
 */
internal class AdsDelegate(
    val context: AdServiceLocator,
    val adapter: BannerModule
) : AdsDependencies {

    override fun adTypeAnalytics() = adapter.dependencies.adTypeAnalytics()

    override fun analyticsEventSource() = adapter.dependencies.analyticsEventSource()

    override fun adModuleDependencies() = adapter.dependencies.adModuleDependencies()

    override fun analyticsFacade() = adapter.dependencies.analyticsFacade()

    override fun firstPartyEventConsumer() = adapter.dependencies.firstPartyEventConsumer()
}
