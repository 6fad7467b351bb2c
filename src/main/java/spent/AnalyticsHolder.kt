/*
 * Wraps the analytics API that interval milestone events are sent through.
 */
package spent

import analytics2.AnalyticsApi

class AnalyticsHolder(
    val analytics: AnalyticsApi,
)
