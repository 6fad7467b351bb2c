package analytics.listeners

import com.lorrafen.analytics.event.Event

/**
 * Composite event listener.
 * Will send event through all existing listeners.
 */
class CompositeEventListener(private val listeners: Set<EventListener2>) :
    EventListener2 {
    /**
     * Listeners run in set iteration order on one shared builder, so later listeners see and can
     * override earlier changes.
     */
    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        listeners.forEach { eventListener ->
            eventListener.fillEvent(eventBuilder)
        }
    }

    /** Fills [eventBuilder] as [fillEvent] does; the name the consent plugin calls it by. */
    fun decorate(eventBuilder: Event.EventBuilder) = fillEvent(eventBuilder)

    /** Fills [eventBuilder] as [fillEvent] does; the name the ad preferences call it by. */
    fun addParams(eventBuilder: Event.EventBuilder) = fillEvent(eventBuilder)

    /** Fills [eventBuilder] as [fillEvent] does; the config analytics call it as a function. */
    operator fun invoke(eventBuilder: Event.EventBuilder) = fillEvent(eventBuilder)

    /** Fills [eventBuilder] as [fillEvent] does. */
    fun fill(eventBuilder: Event.EventBuilder) = fillEvent(eventBuilder)

    /** Fills [eventBuilder] as [fillEvent] does; the name the consent navigator calls it by. */
    fun appendParams(eventBuilder: Event.EventBuilder) = fillEvent(eventBuilder)
}
