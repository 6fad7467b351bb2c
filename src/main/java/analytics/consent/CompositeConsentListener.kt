package analytics.consent

import analytics.listeners.CompositeEventListener
import analytics.listeners.EventListener2

/** The consent listeners of [listeners] as one, each filling the event in turn. */
internal class CompositeConsentListener(vararg listeners: EventListener2) :
    EventListener2 by CompositeEventListener(linkedSetOf(*listeners))
