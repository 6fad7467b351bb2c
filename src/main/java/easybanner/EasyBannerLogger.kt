package easybanner

import java.util.logging.Level
import logging.Logger2

/**
 * Logger of the EasyBanner ads module; EasyAdsLogger passes its level on to it. Each helper builds
 * its message only when logging is on.
 */
object EasyBannerLogger : Logger2("EasyBanner", "com.lorrafen.ads") {
    /** This logger, as callers that reach it through a holder name it. */
    val instance: EasyBannerLogger
        get() = this
    val log: EasyBannerLogger
        get() = this


    inline fun fine(message: () -> String) = log(Level.FINE, message)

    inline fun info(message: () -> String) = log(Level.INFO, message)

    inline fun warning(message: () -> String) = log(Level.WARNING, message)

    inline fun severe(message: () -> String) = log(Level.SEVERE, message)

    inline fun severe(error: Throwable, message: () -> String) {
        if (isEnabled) {
            logger.log(Level.SEVERE, message(), error)
        }
    }

    inline fun log(level: Level, message: () -> String) {
        if (isEnabled) {
            logger.log(level, message())
        }
    }
}
