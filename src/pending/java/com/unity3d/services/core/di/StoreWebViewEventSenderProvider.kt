/*
 * Supplies a StoreWebViewEventSender that wraps the IEventSender resolved from the services
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.store.StoreWebViewEventSender
import nw.a_2

internal class StoreWebViewEventSenderProvider(private val registry: ServicesRegistry) :
  a_2<StoreWebViewEventSender> {

  override fun invoke(): StoreWebViewEventSender {
    // Creates a new sender on each call around whatever IEventSender the registry returns.
    return StoreWebViewEventSender(
      registry.resolveService(ServiceKey("", IEventSender::class)) as IEventSender
    )
  }
}
