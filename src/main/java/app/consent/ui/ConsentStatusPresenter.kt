package app.consent.ui

import analytics.listeners.CompositeEventListener as CompositeConsentListener
import analytics2.EventSink
import gdpr.GdprLinkTracker

class ConsentStatusPresenter(
    consentInfoProvider: CompositeConsentListener,
    analytics: EventSink
) : GdprLinkTracker(consentInfoProvider, analytics) {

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
