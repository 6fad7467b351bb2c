package app.analytics5

import analytics2.Adapter
import com.lorrafen.analytics.event.CustomEvent
import analytics.event.EventPriority
import kotlin.concurrent.withLock

/**
 * Attach the bundle stored for the adapter to event and track it by adapter.
 */
internal fun AnalyticsController.attachAdapterBundle(
    event: CustomEvent,
    adapter: Adapter
) {
    // Entries from the stored bundle overwrite same-named keys in the event's data. With no bundle
    // for the adapter, the event is tracked unchanged.
    lock.withLock {
        etsBundles[adapter.id]?.let { etsBundle ->
            event.data.putAll(etsBundle)
        }
    }
    adapter.track(event)
}

/**
 * Attach the bundle stored for the adapter to a non-urgent gdpr event and track it by adapter.
 */
internal fun AnalyticsController.attachGdprAdapterBundle(
    event: CustomEvent,
    adapter: Adapter
) {
    if (event.eventInfo.extension != EventPriority.URGENT) {
        lock.withLock {
            etsBundles[adapter.id]?.let { etsBundle ->
                event.data.putAll(etsBundle)
            }
        }
    }
    adapter.track(event)
}
