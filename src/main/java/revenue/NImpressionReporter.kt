/*
 * Wraps a revenue amount in a daily-revenue event named "ads_value_nimpression" in USD with an
 * empty bundle, and hands it to the injected EventTracker.
 */
package revenue

import analytics.event.EventTypes
import analytics.event.RevenueEventImpl
import analytics2.EventTracker
import android.os.Bundle

class NImpressionReporter(private val analytics: EventTracker) {

    fun reportRevenue(revenue: Double) {
        val event = RevenueEventImpl(
            EventTypes.Type.DAILY_REVENUE,
            "ads_value_nimpression",
            Bundle(),
            revenue,
            "USD",
            "",
            null, null,
            null
        )
        analytics.track(event)
    }
}
