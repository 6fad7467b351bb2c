/*
 * Groups an event sink and a connection info provider for the tracker.
 */
package app.battery.consumption

import analytics2.EventSink
import connectioninfo.ConnectionInfoProvider

class ConsumptionDependencies(
    val timeProvider: EventSink,
    val settingsStore: ConnectionInfoProvider
)
