package consent.tracking

import analytics.consent.LimitAdListener
import analytics.consent.RegionDetectionListener
import analytics.listeners.CompositeEventListener
import analytics2.EventSink
import consent.analytics.AnonLoggerParams

/** The consent manager's analytics: the sink, the consent listeners, the region and LAT sources. */
internal fun ConsentControllerParams(
    analytics: EventSink,
    consentListener: CompositeEventListener,
    regionInfoProvider: RegionDetectionListener,
    ageRestrictedUserHandler: LimitAdListener
) = AnonLoggerParams(analytics, consentListener, regionInfoProvider, ageRestrictedUserHandler)
