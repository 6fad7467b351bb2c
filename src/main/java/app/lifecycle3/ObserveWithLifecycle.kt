package app.lifecycle3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Hands each event of [eventChannel] to [block] while [lifecycleOwner] is at least [lifecycleState]. */
suspend fun <T> ObserveWithLifecycle(
    lifecycleState: Lifecycle.State,
    lifecycleOwner: LifecycleOwner,
    eventChannel: Flow<T>,
    block: FlowCollector<T>
) {
    lifecycleOwner.repeatOnLifecycle(lifecycleState) { eventChannel.collect(block) }
}
