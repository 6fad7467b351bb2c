package app.battery.consumption

import analytics2.EventSink
import settings.SettingsStore

/**
 * Bundles two collaborators so they can be passed around as one argument.
 */
class ConsumptionDependencies(
    val timeProvider: EventSink,
    val settingsStore: SettingsStore
)
