/*
 * Sends one milestone analytics event for each of 1800, 3600 and 7200 that the tick divides
 * evenly, so a tick of 0 or 7200 sends all three.
 */
package spent

import android.os.Bundle
import com.lorrafen.analytics.event.EventImpl

internal class IntervalEventCollector(
    private val tick: Long,
    private val tracker: SpentTimeTracker,
) {
    fun run() {
        if (tick % 1800 == 0L) {
            tracker.analyticsHolder.analytics.sendEvent(EventImpl("ad_spent30mins", Bundle(), false))
        }
        if (tick % 3600 == 0L) {
            tracker.analyticsHolder.analytics.sendEvent(EventImpl("ad_spent60mins", Bundle(), false))
        }
        if (tick % 7200 == 0L) {
            tracker.analyticsHolder.analytics.sendEvent(EventImpl("ad_spent120mins", Bundle(), false))
        }
    }
}
