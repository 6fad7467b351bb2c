package cachesize

import cacheconfig.CacheSizeConfig
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts triggered event to the tracker's current CacheSizeConfig.
 */
internal class ConfigMapper<T>(
    private val downstream: FlowCollector<CacheSizeConfig>,
    private val tracker: CacheSizeTracker,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Config is read at emit time, so a config assigned later applies to the next event.
        downstream.emit(tracker.config)
    }
}
