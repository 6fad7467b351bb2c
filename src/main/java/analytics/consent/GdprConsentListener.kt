package analytics.consent

import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event
import consent7.GdprStateProvider

/**
 * Adds the GDPR consent's answer to a consent event.
 */
internal class GdprConsentListener(private val gdprStateProvider: GdprStateProvider) : EventListener2 {

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        eventBuilder.putString(gdprStateProvider.getState().name.lowercase(), "gdpr_consent")
    }
}
