package logging

import java.util.logging.Level

/**
 * Logger of the safety nets (main thread watchdog, ANR handling) and the ad safety screens.
 */
object SafetyLog {
    val log = Logger2("Safety", "com.lorrafen.safety")

    /** The ad safety screens' notes, as [log] records at INFO. */
    fun log(message: String) {
        if (log.isEnabled) log.logger.log(Level.INFO, message)
    }
}
