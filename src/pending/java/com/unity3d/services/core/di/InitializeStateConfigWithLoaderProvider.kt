/*
 * Supplies InitializeStateConfigWithLoader with four collaborators from the services registry: the
 * dispatchers, a network error state task, token storage and a metrics sender.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import nw.a_2

internal class InitializeStateConfigWithLoaderProvider(private val registry: ServicesRegistry) :
  a_2<InitializeStateConfigWithLoader> {

  override fun invoke(): InitializeStateConfigWithLoader {
    // InitializeStateLoadWebProvider requests InitializeStateNetworkError under the same key, and
    // TokenStorage is the type that TokenStorageProvider produces as an InMemoryTokenStorage.
    return InitializeStateConfigWithLoader(
      registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
      registry.resolveService(ServiceKey("", InitializeStateNetworkError::class)) as InitializeStateNetworkError,
      registry.resolveService(ServiceKey("", TokenStorage::class)) as TokenStorage,
      registry.resolveService(ServiceKey("", SDKMetricsSender::class)) as SDKMetricsSender
    )
  }
}
