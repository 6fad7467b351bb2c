package dalvavel

import java.util.logging.Level
import logging.Logger2

/**
 * Logger of the DalvaVel ads module; EasyAdsLogger passes its level on to it.
 */
object DalvaVelLogger : Logger2("DalvaVel", "com.lorrafen.ads") {

    /** This logger, as the post-bid loaders reach it. */
    val instance: DalvaVelLogger get() = this
    val log: DalvaVelLogger get() = this

    /** Builds and logs the message only when logging is on. */
    inline fun log(level: Level, message: () -> String) {
        if (isEnabled) {
            logger.log(level, message())
        }
    }

    inline fun log(level: Level, error: Throwable, message: () -> String) {
        if (isEnabled) {
            logger.log(level, message(), error)
        }
    }
}
