/*
 * Wires up an AndroidFetchSignalsAndSendUseCase, exposed as FetchSignalsAndSendUseCase, from five
 * registry services: the scar_scope CoroutineScope, the session repository, the ScarManager, the
 * token request handler and the diagnostic event sender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.AndroidFetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.FetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineScope

internal class ServiceProviderInitialize1_111(private val registry: ServicesRegistry) : Function0<FetchSignalsAndSendUseCase> {
    /**
     * Only the scope lookup carries a name, scar_scope, so it selects that specific CoroutineScope
     * rather than another registered scope such as the transaction or token scopes.
     */
    override fun invoke(): FetchSignalsAndSendUseCase = AndroidFetchSignalsAndSendUseCase(registry.resolveService(ServiceKey("scar_scope", CoroutineScope::class)) as CoroutineScope,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", ScarManager::class)) as ScarManager,
        registry.resolveService(ServiceKey("", HandleGetTokenRequest::class)) as HandleGetTokenRequest,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
}
