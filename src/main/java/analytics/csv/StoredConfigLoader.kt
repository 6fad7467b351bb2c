/*
 * Loads the event info config and reports the result through owner.storedConfigLoad. When the
 * saved app version name differs from the current one, the stored config is cleared and the new
 * version is saved. The stored config is then used if it is non-empty; otherwise the default file
 * from assets is read. The config is applied without sending data, and storedConfigLoad is
 * completed with success or with the caught failure, so anything waiting on it learns the outcome
 * either way.
 */
package analytics.csv

import analytics.module.AnalyticsLogger
import app.util.getVersionName
import readers.ConfigReader
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope

internal class StoredConfigLoader(
    private val owner: EventInfoHelper
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        kotlin.runCatching {
            val prefs = owner.preferences
            val context = owner.context
            val versionKey = "event_info_app_version"
            val configKey = "event_info_config"
            val currentAppVersion = context.getVersionName()
            // On a first run the saved version reads as empty and does not match, so the store is
            // cleared and the version recorded.
            if ((prefs.preferences.getString(versionKey, "") ?: "") != currentAppVersion) {
                val log = AnalyticsLogger.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[EventInfoConfig] app version changed, clear stored config")
                }
                prefs.saveEventInfoConfig("")
                prefs.preferences.edit().putString(versionKey, context.getVersionName()).apply()
            }
            val storedConfig = prefs.preferences.getString(configKey, "") ?: ""
            if (storedConfig.isNotEmpty()) {
                val log = AnalyticsLogger.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[EventInfoConfig] Stored config found")
                }
                storedConfig
            } else {
                val log = AnalyticsLogger.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[EventInfoConfig] Stored config not found, using default config from assets")
                }
                // An error opening or reading the asset ends in onFailure.
                val inputStream = context.assets.open(owner.configFilePath)
                ConfigReader.read(inputStream)
            }
        }.onSuccess { configData ->
            owner.applyConfig(configData, sendData = false)
            owner.storedConfigLoad.complete(Result.success(Unit))
        }.onFailure { throwable: Throwable ->
            owner.storedConfigLoad.complete(Result.failure(throwable))
        }
    }
}
