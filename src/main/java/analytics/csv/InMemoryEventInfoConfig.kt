/*
 * Serves the map it is given as the config source's events.
 */
package analytics.csv

import analytics.event.EventInfo

internal class InMemoryEventInfoConfig(override val events: Map<String, EventInfo>) : EventInfoConfigSource
