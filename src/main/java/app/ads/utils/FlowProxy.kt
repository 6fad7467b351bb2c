package app.ads.utils

import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class FlowProxy<Type>(
    private val scope: CoroutineScope,
) : Flow<Type> {

    /**
     * No replay and a 128-value buffer that drops the oldest, so emit never suspends and late
     * collectors miss earlier values.
     */
    private val sharedFlow = MutableSharedFlow<Type>(0, 128, BufferOverflow.DROP_OLDEST)
    private val jobs = CopyOnWriteArraySet<Job>()

    override suspend fun collect(
        collector: FlowCollector<Type>
    ) {
        sharedFlow.collect(collector)
    }

    /** The forwarded values, as the banner's ad-unit controller reads them. */
    val events: Flow<Type> get() = this

    /** Adds a source whose values are forwarded to the collectors, beside the current ones. */
    fun addSource(source: Flow<Type>) {
        jobs.add(source.onEach { sharedFlow.emit(it) }.launchIn(scope))
    }

    /** Replaces all current sources; values of every new source are forwarded to the collectors. */
    fun setSources(vararg sources: Flow<Type>) {
        // Cancels earlier forwarding jobs so replaced sources stop feeding the shared flow.
        for (job in jobs) {
            job.cancel()
        }
        jobs.clear()
        for (source in sources) {
            // With no collectors, forwarded values are dropped.
            jobs.add(source.onEach { sharedFlow.emit(it) }.launchIn(scope))
        }
    }
}
