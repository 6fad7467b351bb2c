/*
 * Races a block against the launch window closing and returns whichever finishes first: the
 * block's result, or null after calling the optional timeout hook. Both run as async children of
 * the given scope. The block finishing cancels the watcher, and the window closing cancels the
 * block unless it has already finished.
 */
package consent4

import java.util.logging.Level
import consent3.ConsentLog
import consent3.ConsentModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.selects.select

internal class InsideLaunchWindowContinuation(val block: suspend () -> Any?, val windowState: LaunchWindowFeature, val onTimeout: (suspend () -> Unit)?) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        val deferred = scope.async {
            block()
        }
        // Completes once the launch window is over
        val windowClosed = scope.async {
            // If the state is already OutOfWindow, the watcher completes at once, so the result is
            // null unless the block is already done.
            if (windowState.state.value !is LaunchWindowFeature.WindowState.OutOfWindow) {
                windowState.state.filter { state ->
                    state is LaunchWindowFeature.WindowState.OutOfWindow
                }.first()
            }
        }
        return select {
            deferred.onAwait { it ->
                windowClosed.cancel()
                it
            }
            windowClosed.onAwait {
                // Both deferreds may be complete when this clause is chosen, so a finished block
                // still wins over the timeout path.
                if (deferred.isCompleted) {
                    deferred.await()
                } else {
                    try {
                        onTimeout?.invoke()
                    } catch (e: Exception) {
                        val log = ConsentModule.instance
                        val level = Level.SEVERE
                        if (log.isEnabled) {
                            log.logger.log(level, "insideLaunchWindowOrNull onTimeout call failed!", e)
                        }
                    }
                    deferred.cancel()
                    null
                }
            }
        }
    }
}
