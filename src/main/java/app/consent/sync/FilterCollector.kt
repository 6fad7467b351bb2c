package app.consent.sync

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each value must be a Number, or emit throws ClassCastException.
 */
internal class FilterCollector<T>(
    val upstream: FlowCollector<T>,
    val syncManager: ConsentSyncManager
) : FlowCollector<T> {

    // Passes only session event 101, and only while syncing is enabled
    override suspend fun emit(value: T) {
        // shouldSync is read for each value, not once when collection starts.
        if ((value as Number).toInt() == 101 &&
            syncManager.settings.shouldSync.get()
        ) {
            upstream.emit(value)
        }
    }

}
