package analytics.consent

import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event
import consent2.ConsentController

/**
 * Adds where the region came from (server or manual) to a consent event.
 */
internal class RegionDetectionListener(private val consentController: ConsentController) : EventListener2 {

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        eventBuilder.putString(consentController.currentSource.name.lowercase(), "applies_source")
    }
}
