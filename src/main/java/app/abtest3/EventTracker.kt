/*
 * Holds the AnalyticsTracker that the waterfall controller sends its event through.
 */
package app.abtest3

import analytics2.AnalyticsTracker

class EventTracker(
    val analyticsTracker: AnalyticsTracker,
)
