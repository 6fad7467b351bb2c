/*
 * Sets up first-party event handling for three ad networks. InMobi and Vungle get adapters whose
 * enabled flag follows the ads config and whose eligible flag follows consent, and Velsavio gets
 * an event module inside the registry. applyConfig only flips these flags. refreshAdapters is what
 * enables or disables each adapter's snapshot store, and it needs both flags true. A consent
 * change updates eligibility but does not call refreshAdapters itself.
 */
package ads.firstparty

import android.content.Context
import ads.firstparty2.EvteZo
import ads.firstparty2.InMobiEvteZo
import ads.firstparty2.isEligible
import ads.firstparty2.isEnabled
import ads.firstparty2.VungleEvteZo
import admodule.AdModuleDependencies
import app.ads.config2.AdsConfig
import app.coroutine3.AppScopes
import app.firstparty.events.FirstPartyEventConsumer
import app.networkutils.isNetworkEnabled
import attribution2.AdDependencies
import com.lorrafen.ads.AdNetwork
import consent4.ConsentManager
import evtezo.FirstPartyEventSink
import evtezo.OdcEventSource
import lambdas.n_2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.day.DayTracker
import metrics.MetricsProvider
import valrivik.SessionTracker

internal class EvteZoManager(
    config: AdsConfig,
    context: Context,
    metricsRepositoryApi: MetricsProvider,
    adDependencies: AdDependencies,
    consentManager: ConsentManager,
    dayTracker: DayTracker,
    sessionTracker: SessionTracker,
    adModuleDependencies: AdModuleDependencies,
) : EvteZoSource {

    /**
     * Fixed at construction; applyConfig and refreshAdapters iterate only these two entries.
     */
    internal val adapters: Map<AdNetwork, EvteZo> = mapOf(
        AdNetwork.InMobi to InMobiEvteZo(context, adDependencies, metricsRepositoryApi, sessionTracker),
        AdNetwork.Vungle to VungleEvteZo(context, metricsRepositoryApi, dayTracker, sessionTracker)
    )

    val registry: FirstPartyEventConsumer

    private val modules: Map<AdNetwork, FirstPartyEventSink> = mapOf(
        AdNetwork.Velsavio to OdcEventSource(),
    )

    init {
        // The modules map is initialized before this init block runs, so the registry wraps the
        // populated map.
        registry = FirstPartyEventConsumer(modules)

        // Runs before consent collection starts, so enabled flags exist from construction, while
        // eligibility arrives asynchronously on the main scope.
        applyConfig(config)
        // Update each adapter's eligibility whenever the consent state changes
        n_2.a(consentManager.consentStatusFlow)
            .onEach { consent ->
                adapters.forEach { (network, adapter) ->
                    adapter.isEligible = consent.isNetworkAllowed(network.networkName)
                }
            }
            .launchIn(AppScopes.mainScope)
    }

    /**
     * Applies the first party configuration to
     * the different adapters.
     */
    fun applyConfig(newConfig: AdsConfig) {
        // A network missing from newConfig's enabled set turns its adapter off here, but its
        // snapshot store stays as it is until refreshAdapters.
        adapters.forEach { (network, adapter) ->
            adapter.isEnabled = newConfig.isNetworkEnabled(network)
        }
        // Modules have no consent check; only the config decides their state.
        modules.forEach { (network, module) ->
            module.setEnabled(newConfig.isNetworkEnabled(network))
        }
    }

    override fun refreshAdapters() {
        adapters.values.forEach { adapter ->
            if (adapter.isEnabled && adapter.isEligible) {
                adapter.snapshotStore.enable()
            } else {
                adapter.snapshotStore.disable()
            }
        }
    }
}
