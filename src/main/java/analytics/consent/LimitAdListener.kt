package analytics.consent

import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event
import identification.Identification

/**
 * Adds the user's ids (EUID and the app's ad unit id) to an event.
 */
internal class LimitAdListener(private val identification: Identification) : EventListener2 {

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        eventBuilder.putString(identification.euid, "euid")
        eventBuilder.putString(identification.adUnitId, "ad_unit_id")
    }
}
