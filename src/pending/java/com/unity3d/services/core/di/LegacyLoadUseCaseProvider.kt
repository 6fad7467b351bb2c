/*
 * Builds LegacyLoadUseCase by resolving eight collaborators from the services registry: the load
 * step, diagnostics, reading and awaiting initialization state, the session and ad repositories,
 * safe callback invocation and opportunity-expiry cleanup. Each is looked up by its type key on
 * every invocation, so the use case gets whatever the registry returns at that moment.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent

import kotlin.jvm.functions.Function0

internal class LegacyLoadUseCaseProvider(private val registry: ServicesRegistry): Function0<LegacyLoadUseCase> {
    /**
     * Arguments are positional and must stay in constructor order; the trailing comma is valid
     * Kotlin and changes nothing.
     */
    override fun invoke() = LegacyLoadUseCase(
        registry.resolveService(ServiceKey("", Load::class)) as Load,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
        registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
        registry.resolveService(ServiceKey("", AwaitInitialization::class)) as AwaitInitialization,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
        registry.resolveService(ServiceKey("", SafeCallbackInvoke::class)) as SafeCallbackInvoke,
        registry.resolveService(ServiceKey("", CleanUpWhenOpportunityExpires::class)) as CleanUpWhenOpportunityExpires,
    )
}
