package analytics2

/** The event tracker, as the waterfall A/B test's event holder names it. */
typealias AnalyticsTracker = EventTracker
