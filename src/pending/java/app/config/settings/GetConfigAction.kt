/*
 * Reads the stored config, decrypts it and parses it into a ConfigDto using the awaited
 * settings.scope.
 */
package app.config.settings

import ads.networks.config.ConfigDto
import crypto.AesCipher

internal suspend fun GetConfigAction(settings: ConfigManager): ConfigDto? {
    val config = settings.configPrefs.getString("config", "") ?: ""
    return settings.scope.await().fromJson(AesCipher.decrypt(config), ConfigDto::class.java)
}
