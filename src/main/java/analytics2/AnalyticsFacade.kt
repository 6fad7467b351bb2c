package analytics2

import analytics.event.RevenueEventImpl

/**
 * It is a facade for all interaction with the analytics module.
 */
interface AnalyticsFacade : EventSink, Initializable, AnalyticsService {
    /**
     * Adapters can be attached and detached after the facade exists.
     */
    fun attachAdapter(adapter: Adapter)
    fun detachAdapter(adapter: Adapter)
    fun trackRevenue(event: RevenueEventImpl)
}
