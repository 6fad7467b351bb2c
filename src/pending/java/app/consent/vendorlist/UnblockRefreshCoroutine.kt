/*
 * Ignores the given block state and only logs a refresh note while the consent logger is enabled.
 */
package app.consent.vendorlist

import java.util.logging.Level
import consent3.ConsentLogger
import agate.AppBlockState

internal val unblockRefreshCoroutine: suspend (AppBlockState) -> Unit = {
    if (ConsentLogger.isEnabled) {
        ConsentLogger.logger.log(Level.FINE, "[VendorList] app is unblocked, try refresh vendor list")
    }
}
