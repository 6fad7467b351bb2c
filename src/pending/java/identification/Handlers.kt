/*
 * Holds three callbacks. One logs the delay before a GoogleAdId retry, one passes an enabled flag
 * on to a fragment's update, and one logs a consent rejection together with its throwable. Both
 * loggers write only when they are enabled.
 */
package identification

import com.lorrafen.ads.fragmentation.MintegralFragment
import consent3.ConsentModule
import identification3.IdentificationLogger
import java.util.logging.Level

internal val retryHandler = { delay: Long ->
    val logger = IdentificationLogger.instance
    if (logger.isEnabled) {
        logger.javaLogger.log(Level.CONFIG, "GoogleAdId will retry in $delay(s)")
    }
}

internal val mintegralHandler = { enabled: Boolean ->
    MintegralFragment.update(enabled)
}

internal val consentRejectErrorHandler = { throwable: Throwable ->
    val logger = ConsentModule.logger
    if (logger.isEnabled) {
        logger.javaLogger.log(Level.SEVERE, "[GdprConsentManager] Consent reject error", throwable)
    }
}
