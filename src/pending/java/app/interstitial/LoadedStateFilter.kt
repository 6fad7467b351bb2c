/*
 * Forwards an ad state event downstream only when its state is AdState.Loaded; every other event
 * is dropped.
 */
package app.interstitial

import app.adstate.AdState
import app.adstate.AdStateEvent
import kotlinx.coroutines.flow.FlowCollector

class LoadedStateFilter<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as AdStateEvent).state is AdState.Loaded) {
            downstream.emit(value)
        }
    }
}
