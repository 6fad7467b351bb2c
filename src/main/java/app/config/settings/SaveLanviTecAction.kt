/*
 * Saves an etag and config text in preferences, returning whether the stored text changed.
 */
package app.config.settings

internal fun SaveLanviTecAction(
    settings: ConfigManager,
    etag: String,
    config: String
): Boolean {
    // Written with apply before the comparison, so the etag updates even when the config is the
    // same.
    settings.configPrefs.edit()
        .putString("lanvitec_config_etag", etag)
        .apply()

    val currentConfig = settings.configPrefs.getString("config_lanvitec", "") ?: ""

    return when {
        config != currentConfig -> settings.configPrefs.edit()
            .putString("config_lanvitec", config)
            .commit()
            .let { true }
        else -> false
    }
}
