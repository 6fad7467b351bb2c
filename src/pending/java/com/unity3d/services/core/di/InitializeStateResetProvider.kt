/*
 * Supplies an InitializeStateReset task built with the ISDKDispatchers resolved from the services
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateReset
import nw.a_2

internal class InitializeStateResetProvider(private val registry: ServicesRegistry) :
  a_2<InitializeStateReset> {

  override fun invoke(): InitializeStateReset {
    // Constructs a new task on each call instead of reusing one.
    return InitializeStateReset(
      registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
    )
  }
}
