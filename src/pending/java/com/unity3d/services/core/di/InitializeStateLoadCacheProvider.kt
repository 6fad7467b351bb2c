/*
 * Supplies an InitializeStateLoadCache task constructed from the ISDKDispatchers held in the
 * services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import nw.a_2

internal class InitializeStateLoadCacheProvider(private val registry: ServicesRegistry) :
  a_2<InitializeStateLoadCache> {

  override fun invoke(): InitializeStateLoadCache {
    // A fresh task is returned on each call.
    return InitializeStateLoadCache(
      registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
    )
  }
}
