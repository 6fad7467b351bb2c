package analytics.consent

import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event
import consent.agap.AgapConsentManager

/**
 * Adds the Google additional consent's (AGAP) answer to a consent event.
 */
internal class AgapConsentListener(private val agapConsentManager: AgapConsentManager) : EventListener2 {

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        eventBuilder.putString(agapConsentManager.getState().name.lowercase(), "agap_consent")
    }
}
