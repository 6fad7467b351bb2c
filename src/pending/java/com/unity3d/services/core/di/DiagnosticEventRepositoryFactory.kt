/*
 * Wires the diagnostic event repository from a CoroutineTimer, the GetDiagnosticEventRequest use
 * case and the dispatcher registered under "default_dispatcher", resolving each from the registry
 * when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.utils.CoroutineTimer
import kotlinx.coroutines.CoroutineDispatcher

internal class DiagnosticEventRepositoryFactory(
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<DiagnosticEventRepository> {
    /**
     * Returns a new AndroidDiagnosticEventRepository on each call. The dispatcher's key name
     * matters, because other factories ask the registry for CoroutineDispatcher entries under
     * different names.
     */
    override fun invoke(): DiagnosticEventRepository {
        return AndroidDiagnosticEventRepository(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", CoroutineTimer::class)) as CoroutineTimer,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", GetDiagnosticEventRequest::class)) as GetDiagnosticEventRequest,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
    }
}
