package app.consent.wrapper

import analytics.consent.CompositeConsentListener
import analytics2.EventSink
import gdpr.GdprLinkTracker

/**
 * Wrapper is inheritor of [GdprLinkTracker]
 */
class ConsentAnalyticsWrapper(
    private val consentInfoProvider: CompositeConsentListener,
    private val analytics: EventSink
) : GdprLinkTracker(consentInfoProvider, analytics)
