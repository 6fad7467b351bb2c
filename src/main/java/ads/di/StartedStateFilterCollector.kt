package ads.di

import kotlinx.coroutines.flow.FlowCollector
import valrivik.SessionState

/**
 * Forwards only SessionState.STARTED and drops every other value.
 */
class StartedStateFilterCollector<T>(private val delegate: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == SessionState.STARTED) {
            delegate.emit(value)
        }
    }
}
