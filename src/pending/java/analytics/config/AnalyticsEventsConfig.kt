/*
 * Analytics event settings, holding the cache size event attribution config.
 */
package analytics.config

import eventconfig.AttributionConfig

internal interface AnalyticsEventsConfig {

    val cacheSizeEventConfig: AttributionConfig
}
