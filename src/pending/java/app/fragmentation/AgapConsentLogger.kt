/*
 * A function whose id picks its job. Id 0 hands a Boolean to OguryFragment.applyTesting. Any other
 * id reads the AGAP consent state from a Pair's first item, logs it when consent logging is
 * enabled, and returns Unit.
 */
package app.fragmentation

import consent.agap.AgapConsentState
import com.lorrafen.ads.fragmentation.OguryFragment
import consentlog.ConsentLogger
import java.util.logging.Level

public class AgapConsentLogger(
    @JvmField public val id: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (id) {
            0 -> return OguryFragment.applyTesting(o as Boolean)
            else -> {
                val state = (o as Pair<*, *>).first as AgapConsentState
                val logger = ConsentLogger.LOGGER
                if (logger.isEnabled) {
                    logger.delegate.log(Level.CONFIG, "[Sync] AGAP consent change detected, state=$state")
                }
                return Unit
            }
        }
    }
}
