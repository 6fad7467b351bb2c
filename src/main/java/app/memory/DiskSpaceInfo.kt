/*
 * Holds the available and total disk sizes in bytes. It reports them in whole megabytes both as
 * readable text and as long values in an analytics event bundle.
 */
package app.memory

import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event

data class DiskSpaceInfo(
    val availableBytes: Long,
    val totalBytes: Long
) : EventListener2 {
    override fun toString(): String = "Disk (/data):\n" +
            "available=${availableBytes / 1000000}MB,\n" +
            "total=${totalBytes / 1000000}MB"

    override fun fillEvent(builder: Event.EventBuilder) {
        // Integer division truncates, so 1999999 bytes are stored as 1 and anything under 1000000
        // is stored as 0.
        builder.bundle.putLong(KEY_DISK_AVAILABLE, availableBytes / 1000000)
        builder.bundle.putLong(KEY_DISK_TOTAL, totalBytes / 1000000)
    }

    companion object {
        private const val KEY_DISK_AVAILABLE = "disk_available"
        const val KEY_DISK_TOTAL = "disk_total"
    }
}
