/*
 * Handles each consent change by sending the consent to every network in the order given, which is
 * priority order from the provider. It then completes NetworksInitTracker.consentSent so waiters
 * know consent has gone out.
 */
package ads.consent

import app.consent.AdsConsentModule
import app.fragmentation.ConsentProvider
import obrivex.NetworksInitTracker
import consent4.ConsentDataSource
import java.util.logging.Level

internal class ConsentSyncJob(
    private val networks: List<ConsentProvider>,
    private val provider: AdNetworkConsentProviderImpl
) {
    suspend fun run(consent: ConsentDataSource) {
        if (AdsConsentModule.enabled) {
            AdsConsentModule.logger.log(Level.INFO, "Consent state changed: $consent")
        }

        // Send consent to all networks
        networks.forEach { network ->
            try {
                // A failure for one network is caught and logged, so later networks still receive
                // consent and the completion signal is still reached.
                provider.sendConsent(network, consent)
            } catch (e: Throwable) {
                if (AdsConsentModule.enabled) {
                    AdsConsentModule.logger.log(Level.SEVERE, "Unable send consent to " + network.adNetwork, e)
                }
            }
        }

        // Signal that consent was sent to the networks
        NetworksInitTracker.consentSent.complete(Unit)
    }
}
