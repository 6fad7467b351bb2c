/*
 * Exposes a shared function that builds an AppConfigParser from the JSON stored under "config" in
 * secure preferences.
 */
package app.ads

import org.json.JSONObject

abstract class ConfigHolder {
  companion object {
    val configReader: (AppServices) -> AppConfigParser = SharedPrefsConfigReader
  }

  private object SharedPrefsConfigReader : Function1<AppServices, AppConfigParser> {
    override fun invoke(component: AppServices): AppConfigParser {
      val config = try {
        // A missing or null value falls back to "{}", giving an empty config.
        val configString = component.getSecurePreferences().getString("config", "{}") ?: "{}"
        JSONObject(configString)
      } catch (e: Exception) {
        Logger2.logError("Error reading config from shared preferences", e)
        JSONObject()
      }

      return AppConfigParser(config)
    }
  }
}
