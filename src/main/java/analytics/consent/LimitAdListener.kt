package analytics.consent

import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event
import consent.lat.LatProvider
import identification.Identification

/**
 * Adds the user's ids (EUID and the app's ad unit id) to an event and, made from the
 * limit-ad-tracking provider, whether ad tracking is limited.
 */
internal class LimitAdListener(
    private val identification: Identification,
    private val latProvider: LatProvider? = null
) : EventListener2 {

    constructor(latProvider: LatProvider) : this(Identification.getInstance(), latProvider)

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        eventBuilder.putString(identification.euid, "euid")
        eventBuilder.putString(identification.adUnitId, "ad_unit_id")
        latProvider?.let { eventBuilder.putInt(if (it.isEnabled) 1 else 0, "lat") }
    }
}
