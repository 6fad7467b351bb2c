package analytics.listeners

import com.lorrafen.analytics.event.Event

/**
 * Event listener.
 */
fun interface EventListener2 {

    /**
     * Allows to override or extend analytic event.
     */
    fun fillEvent(eventBuilder: Event.EventBuilder)
}
