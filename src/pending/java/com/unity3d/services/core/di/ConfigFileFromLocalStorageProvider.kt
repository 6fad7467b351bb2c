/*
 * Supplies a ConfigFileFromLocalStorage task, built from the ISDKDispatchers found in the services
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import nw.a_2

internal class ConfigFileFromLocalStorageProvider(private val registry: ServicesRegistry) :
  a_2<ConfigFileFromLocalStorage> {

  override fun invoke(): ConfigFileFromLocalStorage {
    // A new task object is created on each invoke call.
    return ConfigFileFromLocalStorage(
      registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
    )
  }
}
