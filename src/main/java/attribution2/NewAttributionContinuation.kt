/*
 * Runs as a coroutine body that asks the manager's lazily created adjust object to fetch config,
 * and logs the result when the attribution module's logging is on. If the fetch throws anything,
 * it falls back: it saves the default source, tracks a config_tmax_change event and saves the
 * session attribution. On both paths it then completes adsReadyGate and resets
 * configChangeRequested to false.
 */
package attribution2

import app.attribution.config.AdAttributionConfig
import adjust.AdjustAttributionData
import attribution.AttributionModule
import java.util.logging.Level

internal final class NewAttributionContinuation(private val manager: AttributionManager, private val attributionData: AdAttributionConfig, private val sessionState: AdjustAttributionData) :
    suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            manager.adjustLazy.value.fetchConfig(false)
                .let { configChanged ->
                    AttributionModule.instance.apply {
                        if (isEnabled) {
                            logger.log(Level.INFO, "Allow init ads: New config received. Changed: $configChanged")
                        }
                    }
                }
        } catch (ex: Throwable) {
            AttributionModule.instance.apply {
                if (isEnabled) {
                    logger.log(Level.SEVERE, "Allow init ads: Failed to update config", ex)
                }
            }
            manager.saveDefaultSource(attributionData, true)
            manager.trackEvent("config_tmax_change", null, true)
            manager.saveAttribution(sessionState)
        }
        // These two steps sit outside the try, so the gate is completed and the request flag
        // cleared even when the fetch fails.
        manager.adsReadyGate.complete(kotlin.Unit)
        manager.configChangeRequested.set(false)
    }
}
