/*
 * Supplies an InitializeStateComplete task built around the ISDKDispatchers resolved from the
 * services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateComplete
import nw.a_2

internal class InitializeStateCompleteProvider(private val registry: ServicesRegistry) :
  a_2<InitializeStateComplete> {

  override fun invoke(): InitializeStateComplete {
    // Builds a new instance per call, and the cast throws if the registry holds a different type.
    return InitializeStateComplete(
      registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
    )
  }
}
