/*
 * Builds HandleAndroidGetTokenRequest, returned as HandleGetTokenRequest, from four registry
 * services: the payload request builder, the token event request, a request policy and the
 * GatewayClient.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.scar.GetHbTokenEventRequest
import com.unity3d.ads.core.domain.scar.HandleAndroidGetTokenRequest
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest
import com.unity3d.ads.gatewayclient.GatewayClient

import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize1_113(private val registry: ServicesRegistry) : Function0<HandleGetTokenRequest> {
    /**
     * The GetRequestPolicy is resolved under the name other_req, so it is whichever policy is
     * registered with that name, which may differ from a policy registered under another name.
     */
    override fun invoke(): HandleGetTokenRequest = HandleAndroidGetTokenRequest(registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
        registry.resolveService(ServiceKey("", GetHbTokenEventRequest::class)) as GetHbTokenEventRequest,
        registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy,
        registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient)
}
