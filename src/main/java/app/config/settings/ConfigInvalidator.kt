package app.config.settings

import ads.networks.config.ConfigDto
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import config2.ConfigLogger
import java.util.logging.Level

/**
 * Stored config of the module: the last received config and its etag, the sandbox id and the
 * cross-promo config, in the "com.lorrafen.config.CONFIG_SETTINGS" preferences. Without a stored
 * config, the bundled asset "config" (if the app ships one) is the default.
 */
class ConfigInvalidator(private val context: Context) {

    val prefs: SharedPreferences =
        context.getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", Context.MODE_PRIVATE)

    private val gson = GsonProvider()

    /** The stored config, else the bundled default, else null; an unreadable one counts as none. */
    fun getConfig(): ConfigDto? {
        val stored = prefs.getString("config", "").orEmpty()
        val text = stored.ifEmpty { readDefault() } ?: return null
        return parse(text).getOrElse { error ->
            ConfigLogger.log(Level.SEVERE) { "Error on config parsing: ${error.message}" }
            null
        }
    }

    /**
     * Stores a received config with its etag. Unparsable text is skipped and gives NoChange; text
     * equal to the stored one gives Success(false).
     */
    @Synchronized
    fun saveConfig(configJson: String, etag: String?): ConfigResult {
        val newConfig = parse(configJson).getOrElse { error ->
            ConfigLogger.log(Level.SEVERE) { "Error on config parsing, config will be skipped: ${error.message}" }
            return ConfigResult.NoChange
        }
        val current = prefs.getString("config", "").orEmpty()
        if (configJson == current) {
            return ConfigResult.Success(false, newConfig)
        }
        val editor = prefs.edit()
        etag?.let { editor.putString("config_etag", it) }
        editor.putString("config", configJson).commit()
        ConfigLogger.fine { "config saved" }
        return ConfigResult.Success(true, newConfig)
    }

    fun getLanviTecJson(): String = prefs.getString("config_lanvitec", "").orEmpty()

    fun saveLanviTecConfig(etag: String, config: String): Boolean {
        prefs.edit().putString("lanvitec_config_etag", etag).apply()
        if (config == getLanviTecJson()) return false
        return prefs.edit().putString("config_lanvitec", config).commit()
    }

    private fun parse(text: String): Result<ConfigDto> = runCatching {
        val json: JsonObject = JsonParser.parseString(text).asJsonObject
        gson.fromJson(json, ConfigDto::class.java).also { it.json = json }
    }

    private fun readDefault(): String? =
        runCatching { context.assets.open("config").bufferedReader().use { it.readText() } }.getOrNull()
}
