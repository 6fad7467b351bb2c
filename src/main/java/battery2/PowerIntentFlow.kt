/*
 * Passes on only power connected and disconnected intents, in order; ChargingFlow reads every
 * non-connected action as false, so dropping other actions keeps them from looking like
 * unplugging.
 */
package battery2

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PowerIntentFlow(private val source: Flow<Intent>) : Flow<Intent> {
    override suspend fun collect(collector: FlowCollector<Intent>) {
        source.collect { intent ->
            if (
                intent.action == Intent.ACTION_POWER_CONNECTED ||
                intent.action == Intent.ACTION_POWER_DISCONNECTED
            ) {
                collector.emit(intent)
            }
        }
    }
}
