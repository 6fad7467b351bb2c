/*
 * Fetches a fresh config for an app id through the owner's config loader and applies it with
 * sending enabled. Building the request, sending it and handling the response all run inside
 * runCatching. Any exception thrown there, including one from the dispatcher switch, is logged at
 * INFO and is not thrown to the caller.
 */
package analytics.csv

import analytics.module.AnalyticsLogger
import app.coroutines.CoroutineConfig
import java.util.logging.Level
import app.network.sendRequest
import kotlinx.coroutines.withContext

internal class ConfigUpdateJob(
    private val owner: EventInfoHelper
) {

    suspend operator fun invoke(appId: String) {
        val startLog = AnalyticsLogger.log
        if (startLog.isEnabled) {
            startLog.logger.log(Level.FINE, "[EventInfoConfig] All conditions met: starting config request")
        }
        kotlin.runCatching {
            val loader = owner.configLoader
            val requestBuilder = ConfigRequestBuilder(appId, loader)
            val responseHandler = ConfigResponseHandler(loader)

            // Only the request runs on the IO dispatcher; the result is applied back in the caller's
            // context.
            withContext(CoroutineConfig.ioDispatcher) {
                loader.connectionManager.sendRequest(requestBuilder, responseHandler)
            }
        }.onSuccess { configData: String ->
            val log = AnalyticsLogger.log
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[EventInfoConfig] Config updated")
            }
            // This runs outside runCatching, so an exception from applyConfig reaches the caller
            // instead of the failure log. Unlike the stored-config path, sendData is true here.
            owner.applyConfig(configData, sendData = true)
        }.onFailure { throwable: Throwable ->
            val log = AnalyticsLogger.log
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[EventInfoConfig] Config wasn't updated: ${throwable.message}")
            }
        }
    }
}
