/*
 * Exception carrying a numeric code and a non-null message.
 */
package app.config.web

internal data class ConfigRequestException(
    val code: Int,
    override val message: String
) : Exception()
