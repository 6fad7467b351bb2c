package app.ads

/**
 * Factory function that creates a new [NoOpMarkerB] on each call.
 */
internal val StateFactory: () -> Any = { NoOpMarkerB() }
