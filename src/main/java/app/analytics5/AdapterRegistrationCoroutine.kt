/*
 * Waits for a non-null consent state, then starts a coroutine in the given scope that collects the
 * shared pending-events flow. It keeps only events that list the adapter's id among their services
 * and that pass the adapter's gdpr flags, merges the adapter's stored bundle into each, and tracks
 * it. An error logged by catch ends this adapter's collection.
 */
package app.analytics5

import analytics2.Adapter
import android.util.Log
import com.lorrafen.analytics.event.CustomEvent
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AnalyticsLog
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Waits for the first consent, then tracks pending events by [adapter] in [scope].
 */
internal suspend fun AnalyticsController.registerAdapter(
    scope: CoroutineScope,
    adapter: Adapter
) {
    // Suspends until a first consent arrives, so the adapter starts collecting only after
    // that.
    consentState.filterNotNull().first()
    // launchIn returns without waiting, so registerAdapter finishes once collection is started;
    // the job runs until scope is cancelled or an error reaches catch.
    AdapterEventFlow(
        pendingEvents,
        adapter
    )
        .onEach { event ->
            attachAdapterBundle(event, adapter)
        }
        .catch { exception ->
            adapterRegistrationError(exception)
        }
        .launchIn(scope)
}

private fun adapterRegistrationError(exception: Throwable) {
    if (AnalyticsLog.isEnabled) {
        AnalyticsLog.logger.log(Level.SEVERE, exception.message.orEmpty(), exception)
    }
}

/**
 * Filter [upstream] based on analytics [adapter] configuration.
 */
private class AdapterEventFlow(
    private val upstream: SharedFlow<CustomEvent>,
    private val adapter: Adapter
) : Flow<CustomEvent> {

    override suspend fun collect(collector: FlowCollector<CustomEvent>) {
        upstream.collect { event ->
            val isAvailable = event.eventInfo.services.contains(adapter.id.value)
            // Example: isGdprRequired=false with supportsGdpr=true passes; any other combination
            // drops the event, even when its services list this adapter.
            val isGdprApproved = !adapter.isGdprRequired && adapter.supportsGdpr

            if (!isAvailable) {
                Log.w("AnalyticsDisabled", "${adapter.id}: event disabled $event")
            }

            if (!isGdprApproved) {
                if (AnalyticsLog.isEnabled) {
                    AnalyticsLog.logger.log(Level.WARNING, "${adapter.id}: Skip event $event")
                }
            }

            if (isGdprApproved && isAvailable) {
                collector.emit(event)
            }
        }
    }
}
