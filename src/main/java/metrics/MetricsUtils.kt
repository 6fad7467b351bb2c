/*
 * Mirrors a preference into a MutableStateFlow that holds a transformed value.
 */
package metrics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.prefs.Preference

internal fun <T, R> Preference<T>.toStateFlow(
    scope: CoroutineScope,
    flow: Flow<T>?,
    transform: T.() -> R
): MutableStateFlow<R> {
    // Seeded from get() right away, so the flow holds a value before any emission.
    val stateFlow = MutableStateFlow(get().transform())
    // The extra flow only triggers a re-read; the preference value is what gets transformed
    val upstream = if (flow != null) combine(asFlow(), flow) { value, _ -> value } else asFlow()
    // With an extra flow, combine emits only after both flows have emitted, so the seeded value
    // stays until then.
    upstream.onEach { stateFlow.value = (it as T).transform() }
        .launchIn(scope)

    return stateFlow
}
