package metrics.coroutines

import app.coroutines.CoroutineConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Scope of the metrics module: metric state flows, session reactions and trigger updates.
 */
internal object MetricsScope : CoroutineScope by CoroutineScope(SupervisorJob() + CoroutineConfig.defaultDispatcher) {
    val scope: CoroutineScope get() = this
}
