/*
 * Provides the shared consent gate for identifier sources: setAccessible records whether an id may
 * be read and publishes the outcome on a replaying shared flow. Denial emits the empty default id.
 * Granting launches a background fetch that retries the subclass's getId while access stays
 * granted. It then emits the fetched id, or the default if access was revoked, the fetch failed or
 * the result was empty.
 */
package identification2

import app.coroutines.CoroutineConfig
import identification3.IdentificationLogger
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retry.Retry
import scopes.AppScopes

abstract class BaseLimitedAccessId(val name: String) {
    val defaultId = ""
    abstract suspend fun getId(): String
    fun setAccessible(value: Boolean) {
        // This reacts only on a change or on the first call, and the non-short-circuit `or` always
        // marks accessibleSet. For example, a first setAccessible(false) fails compareAndSet(true,
        // false), but getAndSet returns false, so it still emits.
        if (accessible.compareAndSet(!value, value) or !accessibleSet.getAndSet(true)) {
            if (IdentificationLogger.log.isEnabled) {
                IdentificationLogger.log.logger.log(Level.CONFIG, "$name accessible = $value")
            }
            AppScopes.secondary.launch {
                if (!value) accessibleFlow.emit(defaultId) else {
                    val id: String = withContext(CoroutineConfig.ioDispatcher) {
                        try {
                            Retry.retryWhile(retryDelays, true, { accessible.get() }) {
                                val value2 = getId()
                                if (IdentificationLogger.log.isEnabled) {
                                    IdentificationLogger.log.logger.log(Level.FINE, "$name: $value2")
                                }
                                value2
                            }
                        } catch (e: Exception) {
                            if (IdentificationLogger.log.isEnabled) {
                                IdentificationLogger.log.logger.log(Level.SEVERE, "Error on $name fetch", e)
                            }
                            defaultId
                        }
                    }
                    // Access is re-checked after the fetch, so a revocation during it wins.
                    val id2 = if (!accessible.get() || id.length <= 0) defaultId else id
                    accessibleFlow.emit(id2)
                }
            }
        }
    }

    val accessibleSet = AtomicBoolean(false)
    val accessible = AtomicBoolean(false)

    /**
     * A replay of 1 hands late collectors the latest id.
     */
    val accessibleFlow = MutableSharedFlow<String>(1)
    val accessibleState: SharedFlow<String> = accessibleFlow.asSharedFlow()

    val retryDelays = longArrayOf(5, 15, 30, 300)
}
