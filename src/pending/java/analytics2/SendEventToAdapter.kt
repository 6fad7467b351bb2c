package analytics2

import app.analytics.log.AnalyticsLog
import app.events.RevenueEvent
import com.lorrafen.analytics.event.CustomEvent
import java.util.logging.Level

internal class SendEventToAdapter(private val target: AnalyticsAdapter) {

    suspend operator fun invoke(event: CustomEvent) {
        if (AnalyticsLog.isEnabled) {
            AnalyticsLog.logger.log(Level.FINE, "Sending event ${event.key.name} to ${target.name}")
        }
        val key = event.key
        val info = event.info
        // Revenue keys go to sendRevenueEvent, and every other key goes to sendEvent with the same
        // info.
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
