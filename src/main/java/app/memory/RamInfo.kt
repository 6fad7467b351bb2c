/*
 * Holds a RAM snapshot of byte counts and a low-memory flag. It renders the snapshot as text and
 * fills an analytics event with the sizes scaled to megabytes.
 */
package app.memory

import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event

data class RamInfo(
    val availableBytes: Long,
    val totalBytes: Long,
    val thresholdBytes: Long,
    val lowMemory: Boolean
) : EventListener2 {

    /** The request's name for [lowMemory]. */
    val isLowMemory: Boolean get() = lowMemory

    override fun toString(): String = "RAM:\n" +
            "available=${availableBytes / 1000000}MB,\n" +
            "total=${totalBytes / 1000000}MB,\n" +
            "threshold=${thresholdBytes / 1000000}MB,\n" +
            "isLowMemory=${lowMemory}"

    override fun fillEvent(builder: Event.EventBuilder) {
        // Each byte count is divided by 1000000 with truncation, so 3500000000 available bytes are
        // stored as 3500.
        builder.bundle.putLong(KEY_RAM_AVAILABLE, availableBytes / 1000000)
        builder.bundle.putLong(KEY_RAM_TOTAL, totalBytes / 1000000)
        builder.bundle.putLong(KEY_RAM_THRESHOLD, thresholdBytes / 1000000)
        // The flag is not written to the bundle like the sizes. It goes through the builder's own
        // putInt as 1 for low memory and 0 otherwise.
        builder.putInt(if (lowMemory) 1 else 0, KEY_RAM_LOW)
    }

    /**
     * Only KEY_RAM_TOTAL can be seen outside the class. The other three keys are private.
     */
    companion object {
        private const val KEY_RAM_AVAILABLE = "ram_available"
        const val KEY_RAM_TOTAL = "ram_total"
        private const val KEY_RAM_THRESHOLD = "ram_threshold"
        private const val KEY_RAM_LOW = "ram_is_low"
    }
}
