/*
 * Emits one Unit once config is ready: after startupMutex when remote fetch is allowed, otherwise
 * after initJob.
 */
package app.config

import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<Unit>.asConfigFlowLambda(
    canFetchRemote: Boolean,
    config: Config,
) {
    if (canFetchRemote) {
        config.startupMutex.await()
    } else {
        config.initJob.join()
    }

    emit(Unit)
}
