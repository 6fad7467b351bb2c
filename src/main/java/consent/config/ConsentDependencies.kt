/*
 * Holds a CompositeEventListener as consent and an EventSink as analytics.
 */
package consent.config

import analytics.listeners.CompositeEventListener
import analytics2.EventSink

class ConsentDependencies(
    val consent: CompositeEventListener,
    val analytics: EventSink
)
