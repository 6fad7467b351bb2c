/*
 * Forwards configuration changes to Unity. ConfigInit launches two independent coroutines on the
 * single Unity dispatcher. One sends an EConfigUpdated message for each config-flow signal. The
 * other maps observed config to a JSON string and sends it as EConfigReceived.
 */
package com.lorrafen.config.unity

import app.config.Config
import app.config.ConfigProvider
import app.scope.AppScopes
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import config2.ConfigLogger
import java.util.logging.Level
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@UnityCallable
internal object ConfigPlugin {

    private val configRepository: ConfigProvider = Config.getInstance()

    @UnityCallable
    @JvmStatic
    fun ConfigInit() {

        AppScopes.scope.launch(UnityDispatchers.single) {
            // A failure ends only this collector: it is logged, and the other stream keeps
            // running.
            runCatching {
                configRepository.getConfigFlow()
                    .collect(ConfigUpdatedEmitter)
            }.onFailure { error ->
                if (ConfigLogger.isEnabled) {
                    ConfigLogger.logger.log(Level.SEVERE, "Error received in stream EConfigUpdated", error)
                }
            }
        }

        AppScopes.scope.launch(UnityDispatchers.single) {
            runCatching {
                // Consecutive equal JSON strings are dropped, so Unity gets EConfigReceived only
                // when the mapped text changes.
                configRepository.observeConfig(ExternalConfigMapper(), false)
                    .distinctUntilChanged()
                    .collect(ConfigReceivedEmitter)
            }.onFailure { error ->
                if (ConfigLogger.isEnabled) {
                    ConfigLogger.logger.log(Level.SEVERE, "Error received in stream EConfigReceived", error)
                }
            }
        }
    }
}
