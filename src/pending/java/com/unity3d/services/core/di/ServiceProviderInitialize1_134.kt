/*
 * Provides the TriggerInitializationCompletedRequest interface, implemented as
 * AndroidTriggerInitializationCompletedRequest, wired with a request builder, a request policy,
 * the GatewayClient and diagnostic-event sending, all fetched from ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidTriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlin.jvm.internal.Lambda
import functions.Function0

internal class ServiceProviderInitialize1_134(
    private val registry: ServicesRegistry,
) : Lambda<TriggerInitializationCompletedRequest>(0), Function0<TriggerInitializationCompletedRequest> {
    /**
     * The request policy is looked up under "init_req", the same name InitializeBoldSDK uses, so
     * both get the policy registered under that name. Lookups run top to bottom, and any failure
     * prevents construction.
     */
    override fun invoke(): TriggerInitializationCompletedRequest =
        AndroidTriggerInitializationCompletedRequest(
            /* getInitializationCompletedRequest = */ registry.resolveService(key = ServiceKey(named = "", type = GetInitializationCompletedRequest::class)),
            /* getRequestPolicy = */ registry.resolveService(key = ServiceKey(named = "init_req", type = GetRequestPolicy::class)),
            /* gatewayClient = */ registry.resolveService(key = ServiceKey(named = "", type = GatewayClient::class)),
            /* sendDiagnosticEvent = */ registry.resolveService(key = ServiceKey(named = "", type = SendDiagnosticEvent::class)),
        )
}
