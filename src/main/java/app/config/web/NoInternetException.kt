/*
 * IOException for a missing network, with a shared NO_INTERNET instance.
 */
package app.config.web

import java.io.IOException

class NoInternetException(message: String) : IOException(message) {
    companion object {
        val NO_INTERNET: NoInternetException = NoInternetException("No internet")
    }
}
