package session

import analytics.AnalyticsModulesApi
import analytics2.Analytics

/**
 * Sends the session events: the app's start makes it from the analytics module, and the ads
 * module's session manager uses it too, keeping its own param fillers and event store.
 */
internal class SessionEventLogger(
    val analytics: AnalyticsModulesApi
) {

    val eventDispatcher = Analytics.getInstance()

    // Elapsed realtime of the last app open, 0 until then
    var backgroundTime: Long = 0L
}
