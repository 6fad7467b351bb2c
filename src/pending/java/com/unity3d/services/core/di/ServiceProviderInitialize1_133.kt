/*
 * Creates SendPrivacyUpdateRequest from a request builder, a request policy and the GatewayClient,
 * all resolved from ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlin.jvm.internal.Lambda
import functions.Function0

internal class ServiceProviderInitialize1_133(
    private val registry: ServicesRegistry,
) : Lambda<SendPrivacyUpdateRequest>(0), Function0<SendPrivacyUpdateRequest> {
    /**
     * The GetRequestPolicy key is named "other_req", while the initialization factories here ask
     * for "init_req". Privacy updates therefore get whichever policy is registered under that
     * separate name.
     */
    override fun invoke(): SendPrivacyUpdateRequest =
        SendPrivacyUpdateRequest(
            /* getPrivacyUpdateRequest = */ registry.resolveService(key = ServiceKey(named = "", type = GetPrivacyUpdateRequest::class)),
            /* getRequestPolicy = */ registry.resolveService(key = ServiceKey(named = "other_req", type = GetRequestPolicy::class)),
            /* gatewayClient = */ registry.resolveService(key = ServiceKey(named = "", type = GatewayClient::class)),
        )
}
