package app.consent.wrapper

import analytics.listeners.CompositeEventListener
import analytics2.EventSink
import gdpr.GdprLinkTracker

/**
 * Wrapper is inheritor of [GdprLinkTracker]
 */
class ConsentAnalyticsWrapper(
    consentInfoProvider: CompositeEventListener,
    analytics: EventSink
) : GdprLinkTracker(consentInfoProvider, analytics)
