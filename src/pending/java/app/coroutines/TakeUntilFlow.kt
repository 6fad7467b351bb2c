/*
 * Forwards a source flow's values into a producer channel until a trigger's first value. produce
 * collects the source in a child job, suspends on the trigger, then cancels that job and closes
 * the channel.
 */
package app.coroutines

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.interstitial.TriggerFlowSwitch

internal object TakeUntilFlow {

    /**
     * Emits elements emitted by the source [Flow] until the [trigger] emits its first value.
     */
    suspend fun <T> produce(scope: ProducerScope<T>, trigger: TriggerFlowSwitch, source: Flow<T>) {
        val sourceJob = scope.launch {
            source.collect(TakeUntilCollector(scope))
        }

        // The source keeps sending concurrently while this waits.
        trigger.first()

        sourceJob.cancel()
        // Cancelling the child job does not close the channel, so consumers see completion only
        // here.
        scope.close()
    }

    private class TakeUntilCollector<T>(private val channel: SendChannel<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            channel.send(value)
        }
    }
}
