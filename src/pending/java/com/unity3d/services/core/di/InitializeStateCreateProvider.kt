/*
 * Supplies an InitializeStateCreate task whose only dependency, ISDKDispatchers, is taken from the
 * services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateCreate
import nw.a_2

internal class InitializeStateCreateProvider(private val registry: ServicesRegistry) :
  a_2<InitializeStateCreate> {

  override fun invoke(): InitializeStateCreate {
    // Each invoke builds a new task, and a registry entry of the wrong type makes the cast throw.
    return InitializeStateCreate(
      registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
    )
  }
}
