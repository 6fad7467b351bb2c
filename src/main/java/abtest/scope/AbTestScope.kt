package abtest.scope

import app.coroutines.CoroutineConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Scope of the A/B test module: group sync and the Unity update stream.
 */
internal object AbTestScope {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + CoroutineConfig.defaultDispatcher)
}
