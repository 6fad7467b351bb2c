/*
 * Applies the loader's rewarded config to its controller each time the controller's state flow
 * emits a value other than 2, 3 or 4. load takes the controller's config mutex, wraps the state
 * flow in a filtering flow and passes it through f0_2. It then collects the result with a
 * collector that pushes the config into the controller's availability, retry, mediator, floors,
 * cache and load-schedule parts.
 */
package app.rewarded2

import ads.rewarded.config.RewardedConfigImpl
import app.loadschedule.LoadSchedule
import app.rewardedlog.RewardedLog
import bx.f0_2
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

/**
 * Holds the controller to update and the config to apply; the same config instance is reapplied on
 * every accepted emission.
 */
class RewardedConfigLoader(
    private val controllerRef: RewardedController2,
    private val configRef: RewardedConfigImpl
) {

    /**
     * Config is applied on every state except 2, 3 and 4.
     */
    private class ConfigFilterCollector(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            when (value) {
                // States 2, 3 and 4 are skipped
                2, 3, 4 -> Unit
                else -> downstream.emit(value)
            }
        }
    }

    private class ConfigFlow(
        private val source: Flow<Int>
    ) : Flow<Int> {
        /**
         * Each collect call wraps the downstream in a new ConfigFilterCollector, so every
         * collector gets its own filter and never receives 2, 3 or 4.
         */
        override suspend fun collect(collector: FlowCollector<Int>) {
            source
                .collect(ConfigFilterCollector(collector))
        }
    }

    private class ConfigApplyCollector(
        private val controller: RewardedController2,
        private val config: RewardedConfigImpl
    ) : FlowCollector<Int> {
        /**
         * The emitted value itself is not read; any value that reaches this collector triggers a
         * full reapplication of the config.
         */
        override suspend fun emit(value: Int) {
            if (RewardedLog.isEnabled) {
                RewardedLog.logger.log(Level.CONFIG, "Controller: Apply new config")
            }
            controller.config = config
            controller.availability.setEnabled(config.isEnabled())
            controller.retry.setStrategy(config.getRetryStrategy())
            val mediatorConfig = config.getMediatorConfig()
            val mediatorManager = controller.mediatorManager
            // The mediator is recreated only when the config id changes
            if (mediatorManager.config.getId() != mediatorConfig.getId()) {
                // For example, if the old and new mediator configs share an id, the existing
                // mediator is kept and only its config reference is replaced below.
                mediatorManager.mediator = mediatorManager.createMediator(mediatorConfig)
            }
            mediatorManager.config = mediatorConfig
            controller.dalvaVelManager.setConfig(config.getDalvaVelConfig())
            controller.floorsManager.updateConfig(config.getMediatorConfig().getCustomFloorsConfig())
            val adCache = controller.adCache
            // Must run before adCache.config is replaced: the cache is reset only when the
            // mediator goes from enabled to disabled.
            if (adCache.config.getMediatorConfig().isEnabled() && !config.getMediatorConfig().isEnabled()) {
                adCache.reset()
            }
            adCache.config = config
            controller.loadSchedule.update(
                LoadSchedule.Update(firstInitDelaySec = config.getFirstInitDelaySec())
            )
        }
    }

    suspend fun load() {
        // Held for the whole collection, so a concurrent load waits until it ends.
        controllerRef.configMutex.withLock {
            f0_2(ConfigFlow(controllerRef.getStateFlow2()))
                .collect(
                    ConfigApplyCollector(
                        controllerRef,
                        configRef
                    )
                )
        }
    }
}
