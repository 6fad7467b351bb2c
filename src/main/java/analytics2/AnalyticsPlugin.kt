package analytics2

/**
 * The ML part of analytics: the names of the events the ML models watch.
 */
interface AnalyticsPlugin {
    suspend fun getMlEvents(): List<String>
}
