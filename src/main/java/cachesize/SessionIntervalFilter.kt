package cachesize

import cacheconfig.CacheSizeConfig
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes the config downstream only when it is enabled and the session count is a multiple of its interval.
 */
internal class SessionIntervalFilter<T>(
    private val downstream: FlowCollector<T>,
    private val tracker: CacheSizeTracker,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val config = value as CacheSizeConfig
        // isEnabled is checked first, so a disabled config never evaluates the modulo; interval 3
        // passes sessions 0, 3, 6.
        if (config.isEnabled && tracker.sessionTracker.session.count % config.interval == 0) {
            downstream.emit(value)
        }
    }
}
