package analytics2

import com.lorrafen.analytics.event.Event

/**
 * The single entry point through which an event is handed over for tracking.
 */
interface EventTracker {
    fun track(event: Event)

    /** [track], as the session events call it. */
    fun sendEvent(event: Event) = track(event)
}
