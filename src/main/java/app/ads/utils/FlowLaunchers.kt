/*
 * Launches a one-shot wait in the main app scope. The flow is wrapped so that only values passing
 * the predicate reach first(), which stops collecting at the first match.
 */
package app.ads.utils

import app.coroutine3.AppScopes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Waits for the first value of [flow] that matches [predicate], then runs [action],
 * also when waiting fails or is cancelled.
 */
fun launchFirstMatching(
    dispatcher: CoroutineDispatcher,
    flow: Flow<Any>,
    predicate: Function1<Any, Boolean>,
    action: () -> Unit
): Job {
    // The given dispatcher replaces the main scope's dispatcher for this coroutine only.
    // Cancelling the returned Job ends the wait, and the action still runs.
    return AppScopes.mainScope.launch(dispatcher) {
        try {
            object : Flow<Any> {
                override suspend fun collect(collector: FlowCollector<Any>) {
                    flow.collect(object : FlowCollector<Any> {
                        override suspend fun emit(value: Any) {
                            if (predicate.invoke(value)) {
                                collector.emit(value)
                            }
                        }
                    })
                }
            }.first()
        } finally {
            // If the flow completes with no match, first() throws NoSuchElementException. The
            // action runs anyway, and the exception still leaves the coroutine afterwards.
            action.invoke()
        }
    }
}
