/*
 * Supplies a StoreMonitor wired to the StoreExceptionHandler from the services registry, the type
 * that StoreExceptionHandlerProvider produces.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreMonitor
import com.unity3d.services.store.core.StoreExceptionHandler
import nw.a_2

internal class StoreMonitorProvider(private val registry: ServicesRegistry) :
  a_2<StoreMonitor> {

  override fun invoke(): StoreMonitor {
    return StoreMonitor(
      registry.resolveService(ServiceKey("", StoreExceptionHandler::class)) as StoreExceptionHandler
    )
  }
}
