/*
 * Combines a client flag and a server flag into one enabled state. That state is published as a
 * StateFlow that is true only when both flags are true. Each setter flips its flag with
 * compare-and-set and republishes only when the flag actually changed. The client flag starts
 * false, so the state starts disabled whatever the server flag is.
 */
package ads.statefix

import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger2

class AdClientState(
    serverEnabled: Boolean,
    private val logger: Logger2,
) {
    /** The local (client) flag; readers check it apart from the server flag. */
    internal val clientEnabled = AtomicBoolean(false)
    internal val serverEnabled = AtomicBoolean(serverEnabled)
    /**
     * Because clientEnabled is still false here, the initial published value is always false.
     */
    private val stateFlow = MutableStateFlow(isEnabled())
    val sharedState = stateFlow.asStateFlow()

    private fun isEnabled() = clientEnabled.get() && serverEnabled.get()

    fun setClientEnabled(isEnabled: Boolean) {
        if (logger.isEnabled) {
            val r = if (isEnabled) "enable" else "disable"
            logger.logger.log(Level.INFO, "Client $r called")
        }
        // compareAndSet(!x, x) succeeds only when the flag held the opposite value. For example,
        // enabling an already enabled client fails and logs a warning.
        if (clientEnabled.compareAndSet(!isEnabled, isEnabled)) {
            // Recomputing under the lock means the value written last reflects both flags as they
            // stand after the racing changes.
            synchronized(stateFlow) { stateFlow.value = isEnabled() }
        } else {
            if (logger.isEnabled) {
                val valueStr = if (isEnabled) "enabled" else "disabled"
                logger.logger.log(Level.WARNING, "Already $valueStr")
            }
        }
    }

    fun setServerEnabled(isEnabled: Boolean) {
        // Unlike the client setter, a repeated value here is silent.
        if (serverEnabled.compareAndSet(!isEnabled, isEnabled)) {
            if (logger.isEnabled) {
                val r = if (isEnabled) "enable" else "disable"
                logger.logger.log(Level.INFO, "Server $r called")
            }
            synchronized(stateFlow) { stateFlow.value = isEnabled() }
        }
    }

    /** The local (client) flag under the name the rewarded load cycle reads. */
    internal val localEnabled: AtomicBoolean get() = clientEnabled
}
