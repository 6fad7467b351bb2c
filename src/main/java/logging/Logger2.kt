package logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * A module's logger: off until its level is set. Loggers of one package share that level.
 */
open class Logger2(val name: String, packageName: String) {

    val logger: Logger = Logger.getLogger(packageName).apply { if (level == null) level = Level.OFF }

    val isEnabled: Boolean
        get() = logger.level != Level.OFF

    open fun updateLevel(level: Level) {
        logger.level = level
    }
}
