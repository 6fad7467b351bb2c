/*
 * Builds a gdpr_link_click event from consent data plus the clicked link and screen, then passes
 * the built event to the sink.
 */
package gdpr

import analytics2.EventSink
import com.lorrafen.analytics.event.Event
import analytics.listeners.CompositeEventListener

open class GdprLinkTracker(
    val consentInfoProvider: CompositeEventListener,
    val analytics: EventSink,
) {
    fun trackLinkClick(url: String, screenName: String) {
        Event.EventBuilder("gdpr_link_click", false).run {
            // Consent fields are filled in first, before the link and screen values are added.
            consentInfoProvider.fillEvent(this)
            putString(url, "link")
            putString(screenName, "screen")
            build()
        }.accept(analytics)
    }

}
