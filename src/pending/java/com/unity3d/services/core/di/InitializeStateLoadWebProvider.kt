/*
 * Supplies the InitializeStateLoadWeb task with the dispatchers, a network error state task and an
 * HttpClient, all resolved from the services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.network.core.HttpClient
import nw.a_2

internal class InitializeStateLoadWebProvider(private val registry: ServicesRegistry) :
  a_2<InitializeStateLoadWeb> {

  override fun invoke(): InitializeStateLoadWeb {
    // This HttpClient key lacks the gateway_http_client name that GatewayClientProvider uses, so
    // the two lookups go through different keys.
    return InitializeStateLoadWeb(
      registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
      registry.resolveService(ServiceKey("", InitializeStateNetworkError::class)) as InitializeStateNetworkError,
      registry.resolveService(ServiceKey("", HttpClient::class)) as HttpClient
    )
  }
}
