/*
 * Coroutine body that waits timeout minus startedAt milliseconds (for example, 5000 − 2000 = 3000)
 * and then passes the config to the manager's timeout handler.
 */
package attribution2

import app.attribution.config.AdAttributionConfig

internal final class TimeoutContinuation(private val timeout: kotlin.Long, private val startedAt: kotlin.Long, private val manager: AttributionManager, private val attributionData: AdAttributionConfig) :
    suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        kotlinx.coroutines.delay(timeout - startedAt)
        manager.handleTimeout(attributionData)
    }
}
