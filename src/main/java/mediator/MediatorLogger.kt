package mediator

import java.util.logging.Level
import logging.Logger2

/**
 * Logger of the Mediator ads module; EasyAdsLogger passes its level on to it.
 */
object MediatorLogger : Logger2("Mediator", "com.lorrafen.ads") {

    /** Logs [message] at [level]; the message is built only when logging is on. */
    inline fun log(level: Level, message: () -> String) {
        if (isEnabled) {
            logger.log(level, message())
        }
    }
}
