package analytics.consent

import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event
import app.settings.codec.EnumSettingStore

/**
 * Adds the easy consent's answer to a consent event.
 */
internal class EasyConsentListener(private val easyConsent: EnumSettingStore) : EventListener2 {

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        eventBuilder.putString(easyConsent.getState().name.lowercase(), "easy_consent")
    }
}
