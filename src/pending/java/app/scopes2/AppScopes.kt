package app.scopes2

import app.coroutines.CoroutineConfig
import config.Config
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Process-wide scopes; nothing here cancels them, so launched work lasts as long as the process.
 */
object AppScopes {
    // Exceptions are swallowed; only the message is read.
    private val handler = CoroutineExceptionHandler { _, e -> e.message }

    val appScope = CoroutineScope(
        Config.createJob() + CoroutineConfig.dispatcher + handler
    )

    val backgroundScope = CoroutineScope(
        Config.createJob() + CoroutineConfig.bufferPolicy + handler
    )

    @Suppress("unused")
    val ioScope = CoroutineScope(
        Config.createJob() + CoroutineConfig.scheduler + handler
    )
}
