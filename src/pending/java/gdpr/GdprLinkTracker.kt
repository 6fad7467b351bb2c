package gdpr

import analytics2.EventSink
import com.lorrafen.analytics.event.Event
import analytics.consent.CompositeConsentListener

class GdprLinkTracker(
    private val consentInfoProvider: CompositeConsentListener,
    private val analytics: EventSink,
) {
    fun trackLinkClick(url: String, screenName: String) {
        // Each click dispatches one event carrying the current consent parameters together with
        // the clicked url and the screen name.
        Event.EventHelper.dispatch(
            Event.EventBuilder("gdpr_link_click", false).run {
                consentInfoProvider.addConsentParams(this)
                addParam(url, "link")
                addParam(screenName, "screen")
                build()
            },
            analytics
        )
    }

}
