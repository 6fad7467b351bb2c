/*
 * Builds the Android InitializeOMSDK implementation from four dependencies: the Android Context,
 * the diagnostic event sender, the session repository and the Open Measurement repository.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidInitializeOMSDK
import com.unity3d.ads.core.domain.om.InitializeOMSDK

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_154(private val registry: ServicesRegistry) : () -> InitializeOMSDK {

    /**
     * Context is resolved from the registry like any other service, so it must be registered
     * before this runs. The four arguments are positional and must follow the constructor order.
     */
    override fun invoke(): InitializeOMSDK = AndroidInitializeOMSDK(
        registry.resolveService(ServiceKey("", Context::class)) as Context,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository
    )
}
