package app.ads

import tracking.TrackerStore

/**
 * Every call builds a new TrackerStore; nothing is cached.
 */
object TrackerFactory : Function0<Any?> by {TrackerStore()}
