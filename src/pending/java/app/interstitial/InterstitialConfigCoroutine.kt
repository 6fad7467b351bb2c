/*
 * Applies a new interstitial config to the controller. invoke takes the controller's config mutex,
 * builds a flow from the status tracker's status with statuses 2 and 3 removed by ConfigFlow, and
 * collects it with ConfigApplier. ConfigApplier copies each part of the config into the
 * controller's holders. When the multi-placement config has changed, it also replaces the ElveRen
 * controller and its scope.
 */
package app.interstitial

import app.interstitial.config.InterstitialConfig
import app.interstitiallog.InterstitialLog
import bx.n1_2
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class InterstitialConfigCoroutine(
    val controller: InterstitialControllerImpl,
    val config: InterstitialConfig,
) {

    /**
     * Concurrent invoke calls queue on configMutex, because the lock is held while the status flow
     * is collected.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        controller.configMutex.withLock {
            val status = bx.k_2.a(controller.statusTracker.status)
            bx.f0_2(ConfigFlow(status)).collect(ConfigApplier<Int>(controller, config))
        }
    }

    class ConfigApplier<T>(
        val controller: InterstitialControllerImpl,
        val config: InterstitialConfig,
    ) : FlowCollector<T> {
        /**
         * Runs for each status that passes ConfigFilter; the status value is ignored and only
         * config is applied.
         */
        override suspend fun emit(value: T) {
            val log = InterstitialLog
            val logger = log.logger
            if (log.enabled) {
                logger.log(Level.CONFIG, "Controller: Apply new config")
            }
            // Both multi-placement configs are read before controller.config is replaced, so the
            // old one is still available for the comparison below.
            val oldMultiPlacementConfig = controller.config.commonConfig().multiPlacementConfig()
            val newMultiPlacementConfig = config.commonConfig().multiPlacementConfig()
            controller.config = config
            controller.enabledHolder.setEnabled(config.isEnabled())
            controller.timeoutHolder.config = config.timeoutConfig()
            controller.cacheHolder.size = config.cacheSize()
            controller.forcedCloseController.config = config.forcedCloseConfig()
            controller.mediatorManager.updateConfig(config.commonConfig().mediatorConfig())
            if (oldMultiPlacementConfig == newMultiPlacementConfig) {
                if (log.enabled) {
                    logger.log(Level.INFO, "ElveRenController switch is not needed: multi placement configs are identical")
                }
            } else {
                // stopElveRen is launched on the old scope, so it may run after the new scope and
                // controller are already set.
                controller.elveRenScope.launch { controller.stopElveRen() }
                controller.elveRenScope = CoroutineScope(gx.b_2.a.plus(yw.z1_2.a()))
                controller.elveRenController =
                    controller.createElveRenController(controller.dependencies, newMultiPlacementConfig)
            }
            // Runs in both branches, so a newly created controller also receives the full config.
            controller.elveRenController.applyConfig(config)
        }
    }

    /** Passes on every status except 2 and 3. */
    class ConfigFilter<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val status = (value as Number).toInt()
            if (status != 2 && status != 3) {
                downstream.emit(value)
            }
        }
    }

    class ConfigFlow(val source: n1_2) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.a.collect(ConfigFilter(collector))
        }
    }
}
