package logging

/**
 * Logger of the lifecycle module: sessions, heartbeat, relay, app time and day tracking.
 */
object SessionLogger : Logger2("Session", "com.lorrafen.lifecycle")
