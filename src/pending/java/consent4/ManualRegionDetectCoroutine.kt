/*
 * Only when the region source is MANUAL, it logs and calls d on the provider's scope.
 * ConsentActionFunction kind 0 is passed as onSuccess and acts only for a SERVER source.
 */
package consent4

import consent2.ConsentSource
import consent3.ConsentModule
import java.util.logging.Level
import uv.d

internal fun ConsentManager2.manualRegionDetect() {
    val source = regionProvider.source()

    if (source === ConsentSource.MANUAL) {
        val logger = ConsentModule.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.FINE, "[ConsentManager] Internet connection restored. Detect region")
        }

        regionProvider.scope().d(onSuccess = ConsentActionFunction(0, this))
    }
}
