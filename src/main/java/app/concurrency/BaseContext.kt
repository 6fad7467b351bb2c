package app.concurrency

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob

/**
 * The job a module scope starts from: a failed child cancels neither its siblings nor the scope.
 */
fun createBaseContext(): CoroutineContext = SupervisorJob()
