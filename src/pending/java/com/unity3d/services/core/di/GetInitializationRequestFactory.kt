/*
 * Builds the GetInitializationRequest service as an AndroidGetInitializationRequest by combining
 * the GetInitializationRequestPayload service with GetUniversalRequestForPayLoad, both resolved
 * from the registry when invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetInitializationRequestFactory(internal val registry: ServicesRegistry) : Lambda<GetInitializationRequest>(0), Function0<GetInitializationRequest> {
    override fun invoke(): GetInitializationRequest {
      // The payload builder is passed first and the universal-request service second, matching the
      // constructor's positional order.
      return AndroidGetInitializationRequest(registry.resolveService(ServiceKey("", GetInitializationRequestPayload::class)), registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)))
    }
}
