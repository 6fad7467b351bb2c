/*
 * Builds the GetInitializationCompletedRequest service as an
 * AndroidGetInitializationCompletedRequest, supplying it with the GetUniversalRequestForPayLoad
 * service and the DeviceInfoRepository from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.AndroidGetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetInitializationCompletedRequestFactory(internal val registry: ServicesRegistry) : Lambda<GetInitializationCompletedRequest>(0), Function0<GetInitializationCompletedRequest> {
    override fun invoke(): GetInitializationCompletedRequest {
      // Both arguments are resolved when invoke runs, not when the factory is constructed, so the
      // two services only need to be resolvable by the time this factory is called.
      return AndroidGetInitializationCompletedRequest(registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)), registry.resolveService(ServiceKey("", DeviceInfoRepository::class)))
    }
}
