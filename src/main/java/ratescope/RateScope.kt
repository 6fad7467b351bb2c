package ratescope

import app.coroutines.CoroutineConfig
import app.scopes.AppScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus

/**
 * Where a delayed rate dialog waits and then opens its screen: the main thread, with the rate
 * module's error handling.
 */
object RateScope {
    val scope: CoroutineScope = AppScopes.defaultScope + CoroutineConfig.mainDispatcher
}
