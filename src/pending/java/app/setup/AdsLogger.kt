/*
 * Logging component with one shared instance made when the companion loads. Its event listener
 * stays null until something sets it.
 */
package app.setup

import ads.logging.base.DefaultLoggingComponent
import ets.connection.EtsConnectionManagerImpl
import ads.logging.base.LoggingComponent

internal class AdsLogger(logger: LoggingComponent) : DefaultLoggingComponent(logger) {
    companion object {
        val instance: AdsLogger = AdsLogger(LoggingComponent)
        var eventListener: EtsConnectionManagerImpl? = null
    }
}
