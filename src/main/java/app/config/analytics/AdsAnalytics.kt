/*
 * Writes how a config update ended as one config-log line, holding the result's issue code, the
 * triggers and the metrics.
 */
package app.config.analytics

import app.config.Config
import app.config.web.RequestResult
import com.google.gson.JsonObject
import config2.ConfigLogger

/** Reports how a config update ended. */
internal class AdsAnalytics(private val config: Config) {
    fun logAdConfigUpdated(result: RequestResult, triggered: Any?, metrics: JsonObject?, updateState: Any?) {
        ConfigLogger.config { "ad_config_updated: ${result.code}, triggered=$triggered, metrics=$metrics" }
    }
}
