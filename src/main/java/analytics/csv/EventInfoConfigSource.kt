/*
 * Exposes the event settings map keyed by event name.
 */
package analytics.csv

import analytics.event.EventInfo

internal interface EventInfoConfigSource {

    val events: Map<String, EventInfo>
}
