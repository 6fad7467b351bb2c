/*
 * Holds the EventTracker that cache size reports dispatch their event to.
 */
package cachesize

import analytics2.EventTracker

internal class AnalyticsHolder(
    val analytics: EventTracker,
)
