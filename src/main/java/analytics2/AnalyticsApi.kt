package analytics2

import analytics.event.RevenueEvent

/**
 * The shared analytics instance: takes events and properties, and hands events on to the
 * registered listeners.
 */
interface AnalyticsApi : EventSink, AnalyticsService {
    fun trackRevenue(event: RevenueEvent)

    fun setMlAnalytics(mlAnalytics: AnalyticsPlugin)

    suspend fun getMlEvents(): List<String>
}
