/*
 * Builds a GetOperativeEventApi from two dependencies, an OperativeEventRepository and a
 * GetOperativeEventRequest, which it looks up in the shared ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_142(private val registry: ServicesRegistry) : () -> GetOperativeEventApi {

    /**
     * Both dependencies are resolved again on every call before a new instance is made; a lookup
     * that returns the wrong type or null makes the cast throw.
     */
    override fun invoke(): GetOperativeEventApi = GetOperativeEventApi(
        registry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository,
        registry.resolveService(ServiceKey("", GetOperativeEventRequest::class)) as GetOperativeEventRequest
    )
}
