/*
 * Holds the config id read from remote config triggers, or null.
 */
package config.id

internal data class ConfigIdConfig(
    val configId: String?,
)
