/*
 * Builds a UniversalRequestEventSender from the gateway client, the gateway response handler and
 * the TTL validator.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.UniversalRequestEventSender
import com.unity3d.ads.core.domain.events.UniversalRequestTtlValidator
import com.unity3d.ads.gatewayclient.GatewayClient

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_148(private val registry: ServicesRegistry) : () -> UniversalRequestEventSender {

    /**
     * The handler and validator are themselves resolved through the registry. They are built by
     * the providers for HandleGatewayEventResponse and UniversalRequestTtlValidator in this
     * package, so those registrations must exist first.
     */
    override fun invoke(): UniversalRequestEventSender = UniversalRequestEventSender(
        registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
        registry.resolveService(ServiceKey("", HandleGatewayEventResponse::class)) as HandleGatewayEventResponse,
        registry.resolveService(ServiceKey("", UniversalRequestTtlValidator::class)) as UniversalRequestTtlValidator
    )
}
