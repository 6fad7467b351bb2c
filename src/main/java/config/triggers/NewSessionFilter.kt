/*
 * Passes on only values whose state is SessionState.STARTED and drops the rest; a value that is
 * not a Session2 makes the cast throw.
 */
package config.triggers

import kotlinx.coroutines.flow.FlowCollector
import valrivik.Session2
import valrivik.SessionState

class NewSessionFilter<T>(val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as Session2).state == SessionState.STARTED) {
            upstream.emit(value)
        }
    }
}
