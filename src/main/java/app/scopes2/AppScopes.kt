/*
 * Provides three process-wide coroutine scopes that share one exception handler. Two run on the
 * default dispatcher and one on the IO dispatcher. Each scope is built from its own
 * createBaseContext call.
 */
package app.scopes2

import app.concurrency.createBaseContext
import app.coroutines.CoroutineConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

object AppScopes {
    // Exceptions are reported with their stack trace.
    private val handler = CoroutineExceptionHandler { _, e -> e.printStackTrace() }

    val appScope = CoroutineScope(
        createBaseContext() + CoroutineConfig.defaultDispatcher + handler
    )

    /**
     * Built the same way as appScope but from a separate createBaseContext call.
     */
    val backgroundScope = CoroutineScope(
        createBaseContext() + CoroutineConfig.defaultDispatcher + handler
    )

    @Suppress("unused")
    val ioScope = CoroutineScope(
        createBaseContext() + CoroutineConfig.ioDispatcher + handler
    )
}
