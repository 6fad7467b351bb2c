package app.rate.analytics

import app.rate.storage.RateStorage
import com.lorrafen.analytics.event.Event

/**
 * Sends the rate dialog's events to analytics, each with the rate config version.
 */
class RateAnalytics(private val storage: RateStorage) {

    fun logEvent(event: RateEvent, version: String) {
        Event.EventBuilder(event.name)
            .putString(version, "version")
            .build()
            .sendToDefault()
    }
}
