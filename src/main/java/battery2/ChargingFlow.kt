/*
 * Maps each source intent to true for ACTION_POWER_CONNECTED and false for any other action, one
 * output per input.
 */
package battery2

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChargingFlow(private val source: Flow<Intent>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { intent ->
            collector.emit(
                intent.action == Intent.ACTION_POWER_CONNECTED,
            )
        }
    }
}
