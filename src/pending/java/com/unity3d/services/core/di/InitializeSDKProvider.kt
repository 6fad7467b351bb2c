/*
 * Wires an InitializeSDK task from nine registry services: the dispatchers, the local config file
 * loader, and the reset, error, config, create, load cache, load web and complete state tasks.
 * Apart from the dispatchers, each of those types is also produced by a provider in this package,
 * and each of those providers reads ISDKDispatchers from the same registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.domain.task.InitializeSDK
import com.unity3d.services.core.domain.task.InitializeStateComplete
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateCreate
import com.unity3d.services.core.domain.task.InitializeStateError
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateReset
import nw.a_2

internal class InitializeSDKProvider(private val registry: ServicesRegistry) :
  a_2<InitializeSDK> {

  /**
   * Returns a newly constructed task on every call.
   */
  override fun invoke(): InitializeSDK {
    // The lookups run top to bottom, so a missing or mistyped registration surfaces at the first
    // failing cast, before any later state task is requested.
    return InitializeSDK(
      registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
      registry.resolveService(ServiceKey("", ConfigFileFromLocalStorage::class)) as ConfigFileFromLocalStorage,
      registry.resolveService(ServiceKey("", InitializeStateReset::class)) as InitializeStateReset,
      registry.resolveService(ServiceKey("", InitializeStateError::class)) as InitializeStateError,
      registry.resolveService(ServiceKey("", InitializeStateConfig::class)) as InitializeStateConfig,
      registry.resolveService(ServiceKey("", InitializeStateCreate::class)) as InitializeStateCreate,
      registry.resolveService(ServiceKey("", InitializeStateLoadCache::class)) as InitializeStateLoadCache,
      registry.resolveService(ServiceKey("", InitializeStateLoadWeb::class)) as InitializeStateLoadWeb,
      registry.resolveService(ServiceKey("", InitializeStateComplete::class)) as InitializeStateComplete
    )
  }
}
