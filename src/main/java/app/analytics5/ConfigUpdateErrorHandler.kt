/*
 * Logs each config update failure as a warning and returns without rethrowing, so the error goes
 * no further than this handler.
 */
package app.analytics5

import analytics.module.AnalyticsLogger
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigUpdateErrorHandler : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        AnalyticsLogger.warning("Error on config update", error)
    }
}
