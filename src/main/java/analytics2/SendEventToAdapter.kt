/*
 * Delivers one CustomEvent to a single adapter. It logs first, then dispatches on the wrapped
 * event: revenue events go to sendRevenueEvent and all others to sendEvent, each with the event's
 * delivery info.
 */
package analytics2

import app.analytics.log.AnalyticsLog
import analytics.event.RevenueEvent
import com.lorrafen.analytics.event.CustomEvent
import java.util.logging.Level

internal class SendEventToAdapter(private val target: Adapter) {

    suspend operator fun invoke(event: CustomEvent) {
        if (AnalyticsLog.isEnabled) {
            AnalyticsLog.logger.log(Level.FINE, "Sending event ${event.event.name} to ${target.name}")
        }
        val key = event.event
        val info = event.eventInfo
        when (key) {
            is RevenueEvent -> {
                target.sendRevenueEvent(key, info)
            }

            else -> {
                target.sendEvent(key, info)
            }

        }
    }
}
