package app.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Contains default application coroutine scopes
 */
object CoroutineScopes {

    // Uncaught exceptions are printed with their stack trace and not rethrown.
    private val handler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        // Shared by every scope here; with SupervisorJob a failed child neither crashes the
        // process nor cancels its siblings or the scope.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /**
     * Main Android [CoroutineScope]
     */
    val mainScope = CoroutineScope(SupervisorJob() + CoroutineConfig.mainDispatcher + handler)

    /**
     * Default dispatcher [CoroutineScope]
     */
    val defaultScope = CoroutineScope(SupervisorJob() + CoroutineConfig.defaultDispatcher + handler)

    /**
     * IO dispatcher [CoroutineScope], for the background work of the ETS and batch parts
     */
    val backgroundScope = CoroutineScope(SupervisorJob() + CoroutineConfig.ioDispatcher + handler)

    init {
        // IO scope, created but not kept
        CoroutineScope(SupervisorJob() + CoroutineConfig.ioDispatcher + handler)
    }
}
