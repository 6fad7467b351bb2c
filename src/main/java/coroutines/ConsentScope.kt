package coroutines

import app.coroutine.AppScopes
import kotlinx.coroutines.CoroutineScope

/**
 * The consent module's scope: the AGAP consent's work runs in it, outside any screen's lifetime
 * (its failures are logged by the consent module's scopes).
 */
object ConsentScope : CoroutineScope by AppScopes.defaultScope
