/*
 * Works as a one-argument callback whose logging branch is fixed by kind at construction; both
 * branches write only when the consent module's logging is enabled, and both return Unit.
 */
package app.consent.sync

import consent3.ConsentModule
import java.util.logging.Level

/**
 * Kind 0 logs a detected consent change; any other kind logs an acceptAll error.
 */
class ConsentLogger(val kind: Int) : (Any) -> Any {

    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                val log = ConsentModule.instance
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Sync] easy consent change detected, state=$value")
                }
            }
            else -> {
                // The cast throws ClassCastException if the value is not a Throwable, so any kind
                // other than 0 must only receive errors.
                val error = value as Throwable
                val log = ConsentModule.instance
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "[GdprConsentManager] Consent acceptAll error", error)
                }
            }
        }
        return Unit
    }
}
