package app.config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowSourceWrapper<T>(
    private val source: Any?,
    private val kind: Int,
) : Flow<T> {
    // Kind 0 passes on only the true values of the wrapped flow; any other kind emits the wrapped value itself
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        when (kind) {
            // Kind 0 needs source to be a bx.a0_2, or this cast throws ClassCastException.
            0 -> (source as bx.a0_2<Boolean>).collect(ConnectionFilterCollector(collector as FlowCollector<Boolean>))
            else -> collector.emit(source as T)
        }
    }
}
