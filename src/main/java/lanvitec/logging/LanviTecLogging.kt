package lanvitec.logging

import logging.Logger2
import java.util.logging.Level

/**
 * The cross-promo (LanviTec) module's logger.
 */
internal object LanviTecLogging : Logger2("LanviTec", "com.lorrafen.lanvitec") {
    /** This logger, as callers that reach it through a holder name it. */
    val log: LanviTecLogging
        get() = this


    /** Logs the message at [level]; [message] is built only while logging is enabled. */
    inline fun log(level: Level, message: () -> String) {
        if (isEnabled) {
            logger.log(level, message())
        }
    }
}
