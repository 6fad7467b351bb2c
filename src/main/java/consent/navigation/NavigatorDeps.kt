/*
 * Bundles the listener that fills impression events and the sink that tracks them.
 */
package consent.navigation

import analytics.listeners.CompositeEventListener
import analytics2.EventSink

class NavigatorDeps(
    val analytics: CompositeEventListener,
    val eventTracker: EventSink,
)
