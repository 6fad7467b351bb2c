/*
 * Coroutine body that resets stored consent. It logs at FINE when the consent module's logging is
 * on, removes the US privacy string and the IAB keys, and clears the bit sets and the TC string.
 * It then empties both partner consent maps and sets the status to UNKNOWN.
 */
package consent7

import consent3.ConsentModule
import java.util.logging.Level

internal final class ClearConsentContinuation(private val manager: GdprStateProvider) :
    suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        ConsentModule.instance.apply {
            if (enabled) {
                logger.log(Level.FINE, "[GdprConsentManager] clear consent")
            }
        }
        manager.consentSettings.apply {
            clear()
            // of the IAB keys only the gdprApplies flag is kept
            removeKeysExcept(listOf("IABTCF_gdprApplies"))
            purposes.clear()
            legIntPurposes.clear()
            vendors.clear()
            legIntVendors.clear()
            iabPartnerConsent.set(emptyMap())
            boolPartnerConsent.set(emptyMap())
            tcString.clear()
        }
        manager.setStatus(ConsentStatus.UNKNOWN)
    }
}
