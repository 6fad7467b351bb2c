/*
 * Wraps the registry's GetUniversalRequestForPayLoad in an AndroidGetAdPlayerConfigRequest, which
 * is exposed only as GetAdPlayerConfigRequest.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize1_103(private val registry: ServicesRegistry) : Function0<GetAdPlayerConfigRequest> {
    /**
     * A new instance is constructed on every invoke, with its dependency resolved again each time.
     */
    override fun invoke(): GetAdPlayerConfigRequest = AndroidGetAdPlayerConfigRequest(registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad)
}
