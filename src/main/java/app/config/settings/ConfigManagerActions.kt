package app.config.settings

import config2.ConfigLogger

// The actions ConfigManager's members run, under the names they call them by.

/** The stored config as a result that changes nothing; none stored gives NoChange. */
internal fun requestConfigBlock(settings: ConfigManager): ConfigResult =
    settings.getConfig()?.let { ConfigResult.Success(false, it) } ?: ConfigResult.NoChange

/**
 * The string stored under [key] (else [fallback]) through [mapper]; null where there is neither or
 * the mapper fails, which is logged when [logErrors].
 */
internal fun loadConfigBlock(
    settings: ConfigManager,
    key: String,
    mapper: (String) -> Any?,
    logErrors: Boolean,
    fallback: String?,
): Any? {
    val text = settings.configPrefs.getString(key, null) ?: fallback ?: return null
    return runCatching { mapper(text) }
        .onFailure { error -> if (logErrors) ConfigLogger.e(error) { "Error on $key parsing" } }
        .getOrNull()
}
