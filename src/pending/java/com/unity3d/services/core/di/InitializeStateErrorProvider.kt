/*
 * Supplies an InitializeStateError task, constructed with the ISDKDispatchers looked up in the
 * services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateError
import nw.a_2

internal class InitializeStateErrorProvider(private val registry: ServicesRegistry) :
  a_2<InitializeStateError> {

  override fun invoke(): InitializeStateError {
    // No instance is kept here; every call constructs one.
    return InitializeStateError(
      registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
    )
  }
}
