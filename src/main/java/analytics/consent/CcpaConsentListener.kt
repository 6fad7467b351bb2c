/*
 * Fills each consent event with the CCPA presenter's consent state, lowercased, which is read
 * again on every call.
 */
package analytics.consent

import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event
import consent6.CcpaPresenter

/**
 * Adds the CCPA answer to a consent event.
 */
internal class CcpaConsentListener(private val ccpaPresenter: CcpaPresenter) : EventListener2 {

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        eventBuilder.putString(ccpaPresenter.getConsentState().name.lowercase(), "ccpa_consent")
    }
}
