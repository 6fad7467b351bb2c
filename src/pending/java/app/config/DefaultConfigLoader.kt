/*
 * Reads the default config text from assets. A tablet reads config_tablet and any other device
 * reads config. When the asset is absent, the missing file is reported and null is returned.
 */
package app.config

import app.util.isTablet
import config2.ConfigLogger
import streams.readText
import java.util.logging.Level

/**
 * Loads the default config text from assets for [ConfigDefault].
 */
class DefaultConfigLoader(
  private val owner: ConfigDefault,
) {

  /**
   * Loads current config from resources.
   */
  operator fun invoke(): String? {
    val context = owner.context
    val defaultConfigName = when (context.isTablet()) {
      true -> "config_tablet"
      false -> "config"
    }

    var text: String? = null
    try {
      // This check only reports. A missing file or a failed check does not stop the method.
      if (owner.hasAsset(defaultConfigName).not()) {
        ConfigDefault.reportError("Default config is missing")
      }
    }
    catch (e: Exception) {
      ConfigDefault.reportError("Default config check error")
    }

    val log = ConfigLogger.logger
    if (log.isEnabled) {
      log.logger.log(Level.FINE, "Default config read from file: $defaultConfigName")
    }

    // The asset is probed a second time. Its text is read only if it opens, so a missing file
    // returns null.
    if (owner.hasAsset(defaultConfigName)) {
      text = context.assets.open(defaultConfigName).readText()
    }

    return text
  }
}
