/*
 * Logs one fine-level line per received pair, ignoring its contents, only while the consent logger
 * is enabled.
 */
package app.consent.vendorlist

import java.util.logging.Level
import consent3.ConsentLogger

internal class EuMoveLogger : (Pair<*, *>) -> Unit {
    override fun invoke(t: Pair<*, *>) {
        if (ConsentLogger.isEnabled) {
            ConsentLogger.logger.log(Level.FINE, "[VendorList] move to EU detected")
        }
    }
}
