/*
 * Sends an event through the registry's repository on the background dispatcher.
 */
package app.analytics5

import com.lorrafen.analytics.event.Event
import dispatchers.AppDispatchers
import kotlinx.coroutines.withContext

internal suspend fun AnalyticsControllerImpl.sendEtsEventCoroutine(event: Event) = adapterRegistry.let { registry ->
    if (registry.consentState.isGranted()) {
        val repository = registry.repository
        withContext(AppDispatchers.background) { repository.sendEvent(event) }
    }
}
