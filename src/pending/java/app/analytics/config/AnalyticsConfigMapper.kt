/*
 * Turns a possibly null network config response into an AnalyticsConfig, with fixed fallbacks for
 * each part that is missing.
 */
package app.analytics.config

import ads.networks.config.NetworkConfigResponse
import adjust.AdjustAdapterConfig
import ads.properties.PropertiesConfig
import app.config.ResponseMapper
import config3.ServerEventsConfig
import valueutil.integerToBooleanOr

class AnalyticsConfigMapper : ResponseMapper<NetworkConfigResponse?, AnalyticsConfig> {

    override fun map(response: NetworkConfigResponse?): AnalyticsConfig {
        val analytics = response?.networkConfig

        // A null response and a response whose networkConfig is null both take the default branch
        // below.
        return if (analytics != null) {
            // The fallback passed for server events is false and for Adjust is true. The segment
            // script passes through unchanged and may be null.
            AnalyticsConfig(
                serverEventsConfig = analytics.serverEvents.let {
                    // A missing serverEvents block turns server events off, the same as the
                    // default branch.
                    if (it != null) {
                        ServerEventsConfig(
                            enabled = integerToBooleanOr(false, it.enabled)
                        )
                    } else {
                        ServerEventsConfig(false)
                    }
                },
                propertiesConfig = PropertiesConfig(
                    script = analytics.segment
                ),
                adjustConfig = AdjustAdapterConfig(
                    enabled = integerToBooleanOr(true, analytics.adjustRevenue)
                )
            )
        } else {
            // Defaults are server events off, no segment script and Adjust revenue on.
            AnalyticsConfig(
                serverEventsConfig = ServerEventsConfig(false),
                propertiesConfig = PropertiesConfig(script = null),
                adjustConfig = AdjustAdapterConfig(true)
            )
        }
    }
}
