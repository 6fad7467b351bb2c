package scopes

import app.coroutines.CoroutineConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Scopes of the identification module; a failure is logged and ends only its own coroutine.
 */
object AppScopes {
    internal val handler = CoroutineExceptionHandler { _, e ->
        identification3.IdentificationLogger.logger.log(java.util.logging.Level.SEVERE, "Unhandled Exception Received: ${e.message}", e)
    }

    val primary = CoroutineScope(SupervisorJob() + CoroutineConfig.mainDispatcher + handler)

    val secondary = CoroutineScope(SupervisorJob() + CoroutineConfig.defaultDispatcher + handler)

    /** The main-thread scope, under the name the game's plugins use. */
    val mainScope: CoroutineScope
        get() = primary
}
