package analytics.consent

import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event
import consent2.ConsentController

/**
 * Adds the user's region (the applies value) to a consent event.
 */
internal class ApplicabilityListener(private val consentController: ConsentController) : EventListener2 {

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        eventBuilder.putInt(consentController.currentRegion.value, "applies")
    }
}
