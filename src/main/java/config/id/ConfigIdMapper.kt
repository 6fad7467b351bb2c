/*
 * Maps a config response to a ConfigIdConfig and offers a non-negative argument check.
 */
package config.id

internal class ConfigIdMapper : app.config.ResponseMapper<ConfigIdConfig> {
    override fun map(response: ads.networks.config.ConfigDto?): ConfigIdConfig {
        // A null response or null triggers gives a null configId, not an error.
        return ConfigIdConfig(configId = response?.triggers?.pConfigId)
    }

    internal companion object {
        @JvmStatic
        fun checkNonNegative(value: Long, name: String) {
            // Zero passes; only negative values throw.
            if (value < 0L) {
                throw IllegalArgumentException("$name ($value) must be >= 0")
            }
        }
    }
}
