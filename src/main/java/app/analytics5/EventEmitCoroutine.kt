package app.analytics5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Emits [value] into this flow from a new coroutine started in [scope]. */
internal inline fun <T> MutableSharedFlow<T>.emitIn(scope: CoroutineScope, value: T): Job =
    scope.launch { emit(value) }
