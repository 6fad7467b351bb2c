package app.scope

import app.coroutines.CoroutineConfig
import config2.ConfigLogger
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Scopes of the config module; a failure is logged and ends only its own coroutine.
 */
internal object AppScopes {
    private val handler = CoroutineExceptionHandler { _, e ->
        ConfigLogger.log(Level.SEVERE) { "Unhandled exception: ${e.message}" }
    }

    val appScope = CoroutineScope(SupervisorJob() + CoroutineConfig.defaultDispatcher + handler)

    val ioScope = CoroutineScope(SupervisorJob() + CoroutineConfig.ioDispatcher + handler)

    /** Scope the Unity plugin launches its streams in. */
    val scope = CoroutineScope(SupervisorJob() + CoroutineConfig.defaultDispatcher + handler)

    /** Scope the config settings fall back to where their own thread can't be made. */
    val defaultScope = CoroutineScope(SupervisorJob() + CoroutineConfig.defaultDispatcher + handler)
}
