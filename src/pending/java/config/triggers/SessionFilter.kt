/*
 * Forwards only sessions whose state equals 101 and drops all others; a value that is not a
 * Session makes the cast throw.
 */
package config.triggers

import kotlinx.coroutines.flow.FlowCollector
import sessions.Session

class SessionFilter<T>(val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as Session).state == 101) {
            upstream.emit(value)
        }
    }
}
