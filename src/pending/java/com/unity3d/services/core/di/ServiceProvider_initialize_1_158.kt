/*
 * Builds a DiagnosticEventRequestWorkModifier from the session repository and the lifecycle data
 * source.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.work.DiagnosticEventRequestWorkModifier

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_158(private val registry: ServicesRegistry) : () -> DiagnosticEventRequestWorkModifier {

    /**
     * Each call resolves both dependencies from the registry and constructs a new modifier. The
     * order must be session first, then lifecycle.
     */
    override fun invoke(): DiagnosticEventRequestWorkModifier = DiagnosticEventRequestWorkModifier(
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", LifecycleDataSource::class)) as LifecycleDataSource
    )
}
