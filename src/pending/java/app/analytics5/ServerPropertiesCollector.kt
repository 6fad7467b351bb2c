/*
 * Applies each received analytics config to the controller: it forwards server event settings to
 * the session tracker, syncs the segment property in the data store, and replaces the adjust
 * adapter's config.
 */
package app.analytics5

import analytics.module.AnalyticsLogger
import app.analytics.config.AnalyticsConfig

internal class ServerPropertiesCollector(
    private val controller: AnalyticsController,
) : suspend (AnalyticsConfig) -> Unit {

    override suspend fun invoke(config: AnalyticsConfig) {
        // Runs first, so the session tracker gets new event settings before the properties and the
        // adapter config change.
        controller.sessionTracker.eventFlow.emit(config.serverEventsConfig)

        val properties = config.propertiesConfig
        AnalyticsLogger.fine { "Server properties received $properties" }

        controller.dataStore.properties.apply {
            val segment = properties.segment
            // Without a segment, the "segment_ad" property is cleared.
            if (segment != null) {
                setProperty(segment, "segment_ad")
            } else {
                removeProperty("segment_ad")
            }
        }

        controller.adjustAdapter.config = config.adjustConfig
        AnalyticsLogger.config { "Analytics config updated" }
    }
}
