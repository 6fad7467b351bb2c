package config2

import wk.Logger2
import java.util.logging.Level

/**
 * Logger of the config module; each helper builds its message only when logging is on.
 */
internal object ConfigLogger : Logger2("ConfigModule", "com.lorrafen.config") {

    /** This logger, as the config flow's callers name it. */
    val CONFIG: ConfigLogger
        get() = this

    /** [isEnabled], as the config request checks it. */
    val isLoggable: Boolean
        get() = isEnabled

    inline fun config(message: () -> String) = log(Level.CONFIG, message)

    inline fun fine(message: () -> String) = log(Level.FINE, message)

    inline fun info(message: () -> String) = log(Level.INFO, message)

    inline fun warning(message: () -> String) = log(Level.WARNING, message)

    /** The short forms the config settings log with: info, error (with its cause) and config. */
    inline fun i(message: () -> String) = log(Level.INFO, message)

    inline fun e(error: Throwable, message: () -> String) {
        if (isEnabled) {
            logger.log(Level.SEVERE, message(), error)
        }
    }

    inline fun cl(message: () -> String) = log(Level.CONFIG, message)

    inline fun log(level: Level, message: () -> String) {
        if (isEnabled) {
            logger.log(level, message())
        }
    }
}
