/*
 * Turns each remote config the provider emits into an AppUpdateConfig, and records it in
 * UpdateDataSource so fetchUpdate callers can await it. Nothing is stored until someone collects
 * updates().
 */
package app.update.data

import ads.networks.config.ConfigDto
import app.config.ConfigProvider
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import logging.Logger2

/**
 * The update configs from the remote config; each one received is also kept in [config].
 */
class UpdateRepository(
    private val configProvider: ConfigProvider,
    val config: UpdateDataSource,
    private val logger: Logger2
) {

    fun updates(): Flow<AppUpdateConfig> =
        configProvider.observeConfig(::map, false)
            .onEach { update ->
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[AppUpdateConfig] Config received: $update")
                }
                config.setUpdate(update)
            }

    private fun map(response: ConfigDto?): AppUpdateConfig {
        // A null config or one without an update section yields DEFAULT, meaning no update and
        // zero shows.
        val update = response?.appUpdate ?: return AppUpdateConfig.DEFAULT
        // The match is exact and case-sensitive, so "Flexible" or an unknown type gives NO_UPDATE.
        val status = when (update.type) {
            "flexible" -> UpdateStatus.FLEXIBLE
            "immediate" -> UpdateStatus.IMMEDIATE
            else -> UpdateStatus.NO_UPDATE
        }
        return AppUpdateConfig(status, update.maxShowCount ?: 0)
    }
}
