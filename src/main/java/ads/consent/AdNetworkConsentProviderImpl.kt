/*
 * Delivers consent state to ad network SDKs. At construction it keeps only providers with an IAB
 * or boolean consumer and orders them by consent priority from config. It then runs a
 * ConsentSyncJob on each value of the storage's Rx consent stream, collected as a flow in the main
 * app scope. The job passes every emitted state to each kept network through sendConsent.
 */
package ads.consent

import app.consent.AdsConsentModule
import app.coroutine3.AppScopes
import app.fragmentation.ConsentProvider
import com.lorrafen.ads.AdNetworkPolicy
import consent2.ApplicabilityState
import consent4.ConsentDataSource
import consent4.ConsentStorage
import java.util.logging.Level
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow

internal class AdNetworkConsentProviderImpl(
    private val consentStorage: ConsentStorage,
    val config: AdNetworkPolicy,
    allNetworks: List<ConsentProvider>
) {
    init {
        // Sorting relies on this instance's config, which is already set when init runs because it
        // is a constructor property.
        val networks = allNetworks.asSequence()
            .filter { it.iabConsentConsumer != null || it.boolConsentConsumer != null }
            .sortedWith(NetworkConsentComparator(this))
            .toList()

        val syncJob = ConsentSyncJob(networks, this)
        consentStorage.getConsentStatusFlow()
            .asFlow()
            .onEach { syncJob.run(it) }
            .launchIn(AppScopes.mainScope)
    }

    /**
     * Notifies [network] about new consent [consent].
     */
    fun sendConsent(network: ConsentProvider, consent: ConsentDataSource) {
        // In the OTHER region, a network that does not need consent outside consent regions
        // receives nothing. Otherwise a network may receive both an IAB and a boolean signal.
        if (consent.region == ApplicabilityState.OTHER && !network.needConsentInRoW) {
            if (AdsConsentModule.enabled) {
                AdsConsentModule.logger.log(Level.FINE, "Skip sending consent to ${network.adNetwork} in RoW")
            }
        } else {
            network.iabConsentConsumer?.let { consumer ->
                if (AdsConsentModule.enabled) {
                    AdsConsentModule.logger.log(Level.CONFIG, "Sending IAB consent to ${network.adNetwork}")
                }
                consumer(consent)
            }

            network.boolConsentConsumer?.let { consumer ->
                val hasConsent = consent.isNetworkAllowed(network.adNetwork.networkName)
                if (AdsConsentModule.enabled) {
                    AdsConsentModule.logger.log(
                        Level.CONFIG,
                        "Sending bool consent to ${network.adNetwork.networkName}: ${if (hasConsent) "grant" else "revoke"}"
                    )
                }
                consumer.invoke(hasConsent, consentStorage.getNetworkAdsState())
            }
        }
    }
}
