package logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * A module's logger: off until its level is set (or at the level the game set, see [LogConfig]).
 * Loggers of one package share that level.
 */
open class Logger2(val name: String, packageName: String) {

    val logger: Logger = Logger.getLogger(packageName).apply { if (level == null) level = LogConfig.level ?: Level.OFF }

    val isEnabled: Boolean
        get() = logger.level != Level.OFF

    /** The same logger and flag under the names other versions of the callers use. */
    val enabled: Boolean
        get() = isEnabled
    val delegate: Logger
        get() = logger
    val javaLogger: Logger
        get() = logger
    val julLogger: Logger
        get() = logger
    val backend: Logger
        get() = logger

    /** The level, set as [updateLevel] sets it. */
    var level: Level
        get() = logger.level
        set(value) = updateLevel(value)

    open fun updateLevel(level: Level) {
        logger.level = level
    }
}
