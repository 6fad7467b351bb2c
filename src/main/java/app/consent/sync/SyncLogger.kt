/*
 * Logs for the sync pipeline at CONFIG level. Mode 0 reports that the initial check passed, and
 * any other mode reports a GDPR consent change, only while the consent log is enabled.
 */
package app.consent.sync

import consentlog.ConsentLog

import java.util.logging.Level

class SyncLogger(val mode: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val log = ConsentLog.instance
                val level = Level.CONFIG
                if (log.isEnabled) {
                    log.javaLogger.log(level, "[Sync] initial check passed detected")
                }
            }
            else -> {
                // Non-zero modes need a Pair and log only its first element, the GDPR state.
                val state = (p1 as Pair<*, *>).first
                val log = ConsentLog.instance
                val level = Level.CONFIG
                if (log.isEnabled) {
                    log.javaLogger.log(level, "[Sync] gdpr consent change detected, state=$state")
                }
            }
        }
    }

}
