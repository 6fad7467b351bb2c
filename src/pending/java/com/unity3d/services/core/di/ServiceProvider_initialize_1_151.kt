package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmInteraction
import com.unity3d.ads.core.domain.om.AndroidOmStartSession

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_151(private val registry: ServicesRegistry) : () -> AndroidOmInteraction {

    /**
     * The provider is typed as AndroidOmInteraction but builds an AndroidOmStartSession, so
     * callers receive it as an AndroidOmInteraction.
     */
    override fun invoke(): AndroidOmInteraction = AndroidOmStartSession(
        registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
    )
}
