package app.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SafeTimeoutCollector<T>(
    private val source: Flow<T>,
    private val scope: CompletableDeferred<Unit>,
    private val collector: MutableSharedFlow<T>
) {
    suspend fun run() {
        // Suspends until the source finishes, passing every item through unchanged.
        source.collect(TimeoutCollectorSink(scope, collector))
    }

    /**
     * Completes given scope after receiving any data from the upstream.
     * This flow collector JUST proxies emitted data to the downstream.
     */
    private class TimeoutCollectorSink<T>(
        private val scope: CompletableDeferred<Unit>,
        private val collector: MutableSharedFlow<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Completed before forwarding, so the launcher stops waiting on the first item; later
            // complete calls do nothing.
            scope.complete(Unit)
            collector.emit(value)
        }
    }
}
