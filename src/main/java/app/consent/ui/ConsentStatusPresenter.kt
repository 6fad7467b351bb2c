package app.consent.ui

import analytics.listeners.CompositeEventListener as CompositeConsentListener
import analytics2.EventSink
import gdpr.GdprLinkTracker

class ConsentStatusPresenter(
    consentInfoProvider: CompositeConsentListener,
    analytics: EventSink
) : GdprLinkTracker(consentInfoProvider, analytics) {

    /** Adds the consent parameters to the ad preferences' events. */
    val paramsProvider: CompositeConsentListener get() = consentInfoProvider

    /** The same, under the name the purposes' learn-more event reads it by. */
    val eventInfo: CompositeConsentListener get() = consentInfoProvider

    public companion object {

        /**
         * Maps a three-way result: null reads as partial, true as all accepted, false as all
         * rejected.
         */
        public fun describeConsent(status: Boolean?): String = when {
            status == null -> "partial"
            status -> "all accepted"
            else -> "all rejected"
        }
    }

}
