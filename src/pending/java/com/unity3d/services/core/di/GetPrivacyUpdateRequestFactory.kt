/*
 * Supplies GetPrivacyUpdateRequest, whose single dependency is the GetUniversalRequestForPayLoad
 * service from the registry, the same service that the initialization request factories also
 * resolve.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetPrivacyUpdateRequestFactory(internal val registry: ServicesRegistry) : Lambda<GetPrivacyUpdateRequest>(0), Function0<GetPrivacyUpdateRequest> {
    override fun invoke(): GetPrivacyUpdateRequest {
      return GetPrivacyUpdateRequest(registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)))
    }
}
