/*
 * Assembles a CommonGatewayClient from four services in the registry and returns it as a
 * GatewayClient.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.gatewayclient.CommonGatewayClient
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.network.core.HttpClient
import nw.a_2

internal class GatewayClientProvider(private val registry: ServicesRegistry) :
  a_2<GatewayClient> {

  /**
   * The lookups run in argument order, so a failing cast stops the services after it from being
   * resolved.
   */
  override fun invoke(): GatewayClient {
    // The HttpClient is resolved under the gateway_http_client name, so it need not be the
    // instance InitializeStateLoadWebProvider resolves.
    return CommonGatewayClient(
      registry.resolveService(ServiceKey("gateway_http_client", HttpClient::class)) as HttpClient,
      registry.resolveService(ServiceKey("", HandleGatewayUniversalResponse::class)) as HandleGatewayUniversalResponse,
      registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
      registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
    )
  }
}
