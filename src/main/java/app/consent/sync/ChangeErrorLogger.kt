/*
 * Logs for the sync pipeline with two modes: mode 0 logs a detected consent change at CONFIG
 * level, and any other mode logs a received error at SEVERE level.
 */
package app.consent.sync

import consentlog.ConsentLog

import java.util.logging.Level

class ChangeErrorLogger(val mode: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val log = ConsentLog.instance
                val level = Level.CONFIG
                if (log.isEnabled) {
                    log.javaLogger.log(level, "[Sync] consent change detected")
                }
            }
            else -> {
                // Modes other than 0 need a Throwable argument; anything else makes this cast
                // throw a ClassCastException.
                val throwable = p1 as Throwable
                val log = ConsentLog.instance
                val level = Level.SEVERE
                if (log.isEnabled) {
                    log.javaLogger.log(level, "Error received in stream EContactSupport", throwable)
                }
            }
        }
    }

}
