/*
 * Same call-style wrapper for a collector of maps; invoke suspends just as emit does.
 */
package app.interstitial

import kotlinx.coroutines.flow.FlowCollector

internal class CallbackStateCollectorRef(private val receiver: FlowCollector<Map<*, *>>) {
    suspend operator fun invoke(map: Map<*, *>) = receiver.emit(map)
}
