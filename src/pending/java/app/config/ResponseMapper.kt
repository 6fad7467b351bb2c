package app.config

import ads.networks.config.ConfigResponse

/**
 * Single-method interface, so a lambda can implement it; a null response must still map to a
 * non-null T.
 */
internal fun interface ResponseMapper<T : Any> {
    fun map(response: ConfigResponse?): T
}
