/*
 * Makes a GetDiagnosticEventRequest from a single GetSharedDataTimestamps dependency resolved in
 * ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import kotlin.jvm.internal.Lambda
import functions.Function0

internal class ServiceProviderInitialize1_141(
    private val registry: ServicesRegistry,
) : Lambda<GetDiagnosticEventRequest>(0), Function0<GetDiagnosticEventRequest> {
    /**
     * Each call resolves GetSharedDataTimestamps again and returns a newly constructed request
     * object.
     */
    override fun invoke(): GetDiagnosticEventRequest =
        GetDiagnosticEventRequest(
            /* getSharedDataTimestamps = */ registry.resolveService(key = ServiceKey(named = "", type = GetSharedDataTimestamps::class)),
        )
}
