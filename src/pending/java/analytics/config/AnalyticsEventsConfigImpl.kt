/*
 * Data holder implementing the analytics events config with attribution params.
 */
package analytics.config

import eventconfig.AttributionParams

internal data class AnalyticsEventsConfigImpl(
    override val cacheSizeEventConfig: AttributionParams
) : AnalyticsEventsConfig
