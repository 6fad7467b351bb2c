/*
 * Outcome of a config request: unchanged, or new config with its eTag.
 */
package app.config.web

sealed class ConfigResponse {
    data object NotModified : ConfigResponse()

    data class Success(
        val config: String,
        val eTag: String
    ) : ConfigResponse()
}
