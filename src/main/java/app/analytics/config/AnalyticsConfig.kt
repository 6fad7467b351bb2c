/*
 * Groups the server-events, properties and Adjust settings that AnalyticsConfigMapper builds from
 * a network config response.
 */
package app.analytics.config

import adjust.AdjustAdapterConfig
import ads.properties.PropertiesConfig
import config3.ServerEventsConfig

internal data class AnalyticsConfig(
    val serverEventsConfig: ServerEventsConfig,
    val propertiesConfig: PropertiesConfig,
    val adjustConfig: AdjustAdapterConfig,
)
