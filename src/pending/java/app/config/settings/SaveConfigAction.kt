/*
 * Parses a config payload and saves it when it differs from the stored one, returning a
 * ConfigResult. The payload is tried as encrypted first, then as plain JSON that gets encrypted
 * before use. Comparison and saving run while settings.settingsSource is locked; if both parses
 * fail, NoChange is returned and nothing is stored.
 */
package app.config.settings

import ads.networks.config.ConfigDto
import android.util.Base64
import config2.ConfigLogger
import crypto.AesCipher
import java.util.logging.Level

internal suspend fun SaveConfigAction(
    settings: ConfigManager,
    configJson: String,
    onError: (Throwable) -> Unit,
    force: Boolean,
    etag: String?
): ConfigResult {
    var configAsJson = configJson
    val newConfigResult = runCatching {
        settings.scope.await().fromJson(
            AesCipher.decrypt(
                configAsJson
            ), ConfigDto::class.java
        )
    }

    val newConfig = newConfigResult
        .getOrElse {
            // Fallback: parse the payload as plain JSON and store it encrypted with the first 16 bytes of the stored config
            val unencryptedResult = runCatching {
                val oldKey =
                    Base64.decode(settings.configPrefs.getString("config", "") ?: "", 0)
                        .copyOfRange(0, 16)
                val config = AesCipher.encrypt(configAsJson, oldKey)
                val configDto = settings.scope.await()
                    .fromJson(configAsJson, ConfigDto::class.java)
                val log = ConfigLogger.CONFIG
                val level = Level.FINE
                if (log.enabled) {
                    log.logger.log(level, "Unencrypted config received")
                }
                // Replaces the payload with its encrypted form so the comparison and the saved
                // value below use the encrypted text.
                configAsJson = config
                configDto
            }

            // Both interpretations failed: the caller's onError runs before logging, and the early
            // return skips the lock entirely.
            val unencryptedConfig = unencryptedResult.getOrElse {
                onError(it)
                val log = ConfigLogger.CONFIG
                val level = Level.SEVERE
                if (log.enabled) {
                    log.logger.log(level, "Error on config parsing, config will be skipped: " + it.message)
                }
                return ConfigResult.NoChange
            }
            unencryptedConfig
        }

    settings.settingsSource.lock()
    // The finally block releases the lock even if the preference write or the module call throws.
    return try {
        val currentConfig = settings.configPrefs.getString("config", "") ?: ""
        when {
            configAsJson != currentConfig -> {
                // Example: with force false and a non-empty stored config, nothing is written, yet
                // the module is still given newConfig and Success(true) is returned.
                if (force || currentConfig.isEmpty()) {
                    val editor = settings.configPrefs.edit()
                    // A null etag leaves the previous config_etag in place; a non-null one is
                    // committed together with the config.
                    etag?.let { editor.putString("config_etag", it) }

                    editor
                        .putString("config", configAsJson)
                        .commit()

                    val log = ConfigLogger.CONFIG
                    val level = Level.FINE
                    if (log.enabled) {
                        log.logger.log(level, "config saved")
                    }
                }

                settings.moduleLazy.value.d(newConfig)
                ConfigResult.Success(
                    true,
                    newConfig
                )
            }
            else -> ConfigResult.Success(
                false,
                newConfig
            )
        }
    } finally {
        settings.settingsSource.unlock()
    }
}
