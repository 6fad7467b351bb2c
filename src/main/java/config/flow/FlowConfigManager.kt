/*
 * Turns a nullable source flow into a hot, replaying flow of configs that falls back to
 * initialValue. Two coroutines share downStream and heartbeat: one runs SafeTimeoutCollector over
 * the source, the other SafeTimeoutLauncher with a one-second limit. Non-null values are cached,
 * passed to callback and shared with collectors, and configLoader suspends until the first one
 * arrives.
 */
package config.flow

import app.util.SafeTimeoutCollector
import app.util.SafeTimeoutLauncher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

internal class FlowConfigManager<T : Any>(
    sourceFlow: Flow<T?>,
    scope: CoroutineScope,
    private val initialValue: T,
    private val callback: ((T) -> Unit)?
) : Flow<T> {

    private val cache = LastValueDeferred<T>()
    private val state: SharedFlow<T>
    val configLoader: suspend () -> T = { cache.await() }

    init {
        val timeoutDuration = 1.seconds
        // A replay of 1 lets a collector that starts later still receive the latest value.
        val downStream = MutableSharedFlow<T?>(replay = 1)
        val heartbeat = CompletableDeferred<Unit>()
        scope.launch {
            SafeTimeoutLauncher<T?>(timeoutDuration.inWholeMilliseconds, downStream, initialValue, heartbeat).run()
        }

        scope.launch {
            SafeTimeoutCollector(sourceFlow, heartbeat, downStream).run()
        }

        val configFlow: Flow<T> = downStream.filterNotNull()
            .onEach { newConfig ->
                cache.value.set(newConfig)
                // Only the first completion takes effect, and later calls leave the job completed.
                cache.job.complete(Unit)

                callback?.invoke(newConfig)
            }
            .catch {
                // Recover from a failure by emitting the initial value.
                emit(initialValue)
            }
            .onCompletion {
                // do nothing
            }

        // Eagerly starts collecting at once, so cache and callback update even before anyone
        // collects. A value emitted by catch skips onEach and leaves cache unset.
        state = configFlow.shareIn(scope, SharingStarted.Eagerly, replay = 1)
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        state.collect(collector)
    }
}

/** [FlowConfigManager] in the form that names its arguments upstream, coroutineScope and onMapResult. */
internal fun <T : Any> FlowConfigManager(
    upstream: Flow<T?>,
    coroutineScope: CoroutineScope,
    initialValue: T,
    onMapResult: (T) -> Unit,
): FlowConfigManager<T> =
    FlowConfigManager(sourceFlow = upstream, scope = coroutineScope, initialValue = initialValue, callback = onMapResult)
