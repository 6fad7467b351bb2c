/*
 * Bundles four dependencies (event sink, common-info listener, region detection listener and
 * limit-ad listener) into one holder of read-only references.
 */
package consent.analytics

import analytics.consent.LimitAdListener
import analytics.consent.RegionDetectionListener
import analytics.listeners.CompositeEventListener
import analytics2.EventSink

internal class AnonLoggerParams(
    val sender: EventSink,
    val commonInfo: CompositeEventListener,
    val regionSourceProvider: RegionDetectionListener,
    val latStateProvider: LimitAdListener
)
