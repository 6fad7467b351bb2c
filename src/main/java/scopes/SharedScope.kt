package scopes

import app.coroutines.CoroutineConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Background scope shared by the analytics jobs; a failed job ends only itself.
 */
object SharedScope : CoroutineScope by CoroutineScope(SupervisorJob() + CoroutineConfig.defaultDispatcher)
