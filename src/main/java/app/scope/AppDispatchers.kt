package app.scope

import app.coroutines.CoroutineConfig
import kotlinx.coroutines.CoroutineDispatcher

internal object AppDispatchers {
    /** Blocking work of the config module: preferences, parsing, requests. */
    val background: CoroutineDispatcher = CoroutineConfig.ioDispatcher
}
