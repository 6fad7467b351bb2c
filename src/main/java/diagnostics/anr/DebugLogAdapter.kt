/*
 * Logs a lazily built message at CONFIG level and calls the message function only when the logger
 * is enabled.
 */
package diagnostics.anr

import logging.Logger2
import java.util.logging.Level

class DebugLogAdapter(
    private val receiver: Logger2,
) : (Function0<String>) -> Unit {

    override fun invoke(message: Function0<String>) {
        if (receiver.enabled) {
            receiver.logger.log(Level.CONFIG, message())
        }
    }
}
