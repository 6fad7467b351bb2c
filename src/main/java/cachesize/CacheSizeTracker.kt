/*
 * Wires the reporting pipeline at construction: session events pass EventCodeFilter, ConfigMapper
 * swaps each one for the current config, SessionIntervalFilter keeps enabled configs on matching
 * session counts, and each config that gets through runs a new CacheSizeReporter. Collection is
 * launched in init on SharedScope plus ErrorHandler.
 */
package cachesize

import cacheconfig.CacheSizeConfig
import handlers.ErrorHandler
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import scopes.SharedScope
import tk.SessionTracker

internal class CacheSizeTracker(
    initialConfig: CacheSizeConfig,
    val sessionTracker: SessionTracker,
    val analyticsHolder: AnalyticsHolder,
    val cacheDirectories: CacheDirectories,
) {
    /**
     * Read afresh on every passing event, so assigning a new config affects the next report
     * without rebuilding the flow.
     */
    var config: CacheSizeConfig = initialConfig

    init {
        // Only session event 101 passed
        val cacheSizeEvents = flow<Int> {
            sessionTracker.asSessionEventFlow().collect(EventCodeFilter(this))
        }
        // Each event replaced by the latest config
        val configs = flow<CacheSizeConfig> {
            cacheSizeEvents.collect(ConfigMapper(this, this@CacheSizeTracker))
        }
        // Only enabled config on every Nth session passed
        val dueConfigs = flow<CacheSizeConfig> {
            configs.collect(SessionIntervalFilter(this, this@CacheSizeTracker))
        }
        dueConfigs
            .onEach {
                CacheSizeReporter(it, this).report()
            }.launchIn(SharedScope + ErrorHandler)
    }
}
