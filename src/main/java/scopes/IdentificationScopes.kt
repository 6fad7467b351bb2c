/*
 * I/O-dispatcher scope using AppScopes' handler; a failure is logged, ending only its coroutine.
 */
package scopes

import app.coroutines.CoroutineConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object IdentificationScopes {
    val adInfoScope = CoroutineScope(SupervisorJob() + CoroutineConfig.ioDispatcher + AppScopes.handler)
}
