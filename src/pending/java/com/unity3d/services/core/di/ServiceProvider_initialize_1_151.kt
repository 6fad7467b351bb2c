/*
 * Builds an AndroidOmStartSession on each call, taking its open-measurement repository and
 * diagnostic event sender from the services registry under empty-named keys.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmStartSession
import com.unity3d.ads.core.domain.om.OmStartSession

/**
 * The casts assume the registry returns an instance of the requested class; otherwise invoke
 * throws ClassCastException.
 */
@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_151(private val registry: ServicesRegistry) : () -> OmStartSession {

    /**
     * Callers depend only on OmStartSession; the Android implementation is built here.
     */
    override fun invoke(): OmStartSession = AndroidOmStartSession(
        registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
    )
}
