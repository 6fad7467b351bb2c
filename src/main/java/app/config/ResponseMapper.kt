/*
 * Functional interface turning a possibly null ConfigDto response into a non-null T.
 */
package app.config

import ads.networks.config.ConfigDto

fun interface ResponseMapper<T : Any> {
    fun map(response: ConfigDto?): T
}
