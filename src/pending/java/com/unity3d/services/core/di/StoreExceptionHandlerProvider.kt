/*
 * Supplies a new GatewayStoreExceptionHandler, typed as StoreExceptionHandler, on every call; as a
 * dependency-free object it needs no registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.core.GatewayStoreExceptionHandler
import com.unity3d.services.store.core.StoreExceptionHandler
import nw.a_2

internal object StoreExceptionHandlerProvider : a_2<StoreExceptionHandler> {

  override fun invoke(): StoreExceptionHandler {
    return GatewayStoreExceptionHandler()
  }
}
