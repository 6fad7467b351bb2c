/*
 * Supplies the InitializeStateConfig task with the dispatchers and an
 * InitializeStateConfigWithLoader, both looked up in the services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import nw.a_2

internal class InitializeStateConfigProvider(private val registry: ServicesRegistry) :
  a_2<InitializeStateConfig> {

  override fun invoke(): InitializeStateConfig {
    // The dispatchers are resolved before the loader task, so a failure on the first skips the
    // second.
    return InitializeStateConfig(
      registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
      registry.resolveService(ServiceKey("", InitializeStateConfigWithLoader::class)) as InitializeStateConfigWithLoader
    )
  }
}
