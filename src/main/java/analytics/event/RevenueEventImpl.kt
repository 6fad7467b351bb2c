/*
 * Immutable revenue event that always reports itself as not estimated and passes itself to the
 * given EventTracker.
 */
package analytics.event

import analytics2.EventTracker
import android.os.Bundle

data class RevenueEventImpl(
    override val type: RevenueEvent.Type,
    override val name: String,
    override val data: Bundle,
    override val revenue: Double,
    override val currency: String,
    override val network: String,
    override val adUnitId: String?,
    override val placement: String?,
    override val adjustMediation: String?
) : RevenueEvent {
    override val isEstimated: Boolean
        get() = false

    override fun accept(tracker: EventTracker) {
        tracker.track(this)
    }

    /**
     * Set at construction and declared in the body, so equals ignores it, while copy() builds a
     * new instance that gets a fresh timestamp.
     */
    override val timestamp: Long = System.currentTimeMillis()
}
