/*
 * Sets the mediation user property on the analytics facade from the mediator resolved out of the
 * config. The lookup runs in the given coroutine scope.
 */
package ads.analytics

import ads.mediation.MediatorResolver
import adslog.AdsLog
import analytics2.AnalyticsFacade
import com.lorrafen.ads.AdNetworkPolicy
import config.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.logging.Level

class AnalyticsPropertiesInitializer(
    private val analytics: AnalyticsFacade,
    private val scope: CoroutineScope
) {

    var restoreJob: Job? = null

    // Restores the mediation property in the background.
    fun restoreLatest() {
        // Each call starts a new job and overwrites restoreJob without cancelling the earlier one.
        restoreJob = scope.launch { restoreLatestMediation() }
    }

    /**
     * Sets the mediation user property from the mediation config.
     */
    suspend fun restoreLatestMediation() {
        // Any failure falls back to applovinMaxPolicy, so a property value is still written. This
        // includes first() on a flow that completes without emitting.
        val mediatorNetwork = runCatching {
            Config.get()
                .fetchConfig(MediatorResolver(), true)
                .first()
        }.getOrElse {
            AdsLog.log(Level.INFO) { "Failed to restore mediation config, use fallback [${AdNetworkPolicy.applovinMaxPolicy.network.networkName}]" }
            AdNetworkPolicy.applovinMaxPolicy
        }

        analytics.setProperty("mediation", mediatorNetwork.network.networkName)
    }
}
