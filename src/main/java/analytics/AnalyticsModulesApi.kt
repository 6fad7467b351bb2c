package analytics

import analytics2.AnalyticsService
import analytics2.EventTracker
import analytics2.Initializable

/**
 * What the app's start wires into the analytics module.
 */
interface AnalyticsModulesApi {
    /**
     * Events reach the listeners only once every registered interceptor has finished initializing.
     */
    fun registerEventInterceptor(interceptor: Initializable)

    /**
     * [listener] gets every event, with the default params added.
     */
    fun registerEventListener(listener: EventTracker)

    /**
     * [provider] holds the extra params that logEvent sets and flush clears.
     */
    fun registerPropertiesProvider(provider: AnalyticsService)
}
