/*
 * Keeps the euid in an EuidHolder state, exposing its current value and a flow of values; writes
 * skip empty or unchanged ids and log real changes.
 */
package identity

import identification3.IdentificationLogger
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import storage.EuidHolder

class EuidStorageImpl(
    val storage: EuidHolder
) : EuidStorage {
    override val euid: String
        get() = storage.state.get()

    override fun setEuid(euid: String) {
        if (euid.isNotEmpty()) {
            // The lock makes the compare and set one step among setEuid calls on this instance, so
            // concurrent callers don't both write.
            synchronized(this) {
                if (euid != storage.state.get()) {
                    storage.state.set(euid)
                    val log = IdentificationLogger
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "[EUID] euid updated, value = $euid")
                    }
                }
            }
        }
    }
    val euidFlow: Flow<String>
        get() = storage.state.flow
}
