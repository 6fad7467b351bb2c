/*
 * Waits up to timeoutMillis for the deferred to complete, which SafeTimeoutCollector does on the
 * first upstream value. If the time runs out first, it emits the fallback value into the shared
 * flow.
 */
package app.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

internal class SafeTimeoutLauncher<T>(
    private val timeoutMillis: Long,
    private val flow: MutableSharedFlow<T>,
    private val value: T,
    private val scope: CompletableDeferred<Unit>
) {
    // Emits the fallback value when nothing completed the deferred in time.
    @Suppress("OPT_IN_USAGE")
    suspend fun run() {
        // A null result means the timeout fired first. For example, with 500 ms and completion at
        // 200 ms, the result is Unit and nothing is emitted.
        val isTimeout = withTimeoutOrNull(timeoutMillis) {
            TimeoutWatcher(scope).watch()
        } == null

        if (isTimeout) {
            flow.emit(value)
        }
    }

    /**
     * Tiny scope completion watcher.
     */
    private class TimeoutWatcher(private val deferred: CompletableDeferred<Unit>) {
        suspend fun watch() {
            deferred.await()
        }
    }
}
