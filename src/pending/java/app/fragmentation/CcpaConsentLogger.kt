/*
 * A function whose id picks its job. Id 0 hands a Boolean to InneractiveFragment.applyTesting. Any
 * other id takes the ccpa consent state directly, logs it when consent logging is enabled, and
 * returns Unit.
 */
package app.fragmentation

import consent6.CcpaConsentState
import com.lorrafen.ads.fragmentation.InneractiveFragment
import consentlog.ConsentLogger
import java.util.logging.Level

public class CcpaConsentLogger(
    @JvmField public val id: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (id) {
            0 -> return InneractiveFragment.applyTesting(o as Boolean)
            else -> {
                val state = o as CcpaConsentState
                val logger = ConsentLogger.LOGGER
                if (logger.isEnabled) {
                    logger.delegate.log(Level.CONFIG, "[Sync] ccpa consent change detected, state=$state")
                }
                return Unit
            }
        }
    }
}
