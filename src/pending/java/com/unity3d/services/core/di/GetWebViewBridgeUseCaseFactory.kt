/*
 * Supplies GetWebViewBridgeUseCase as a CommonGetWebViewBridgeUseCase, passing it a
 * CoroutineDispatcher registered under the name default_dispatcher together with the
 * SendDiagnosticEvent service.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.SendDiagnosticEvent

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineDispatcher

internal class GetWebViewBridgeUseCaseFactory(internal val registry: ServicesRegistry) : Lambda<GetWebViewBridgeUseCase>(0), Function0<GetWebViewBridgeUseCase> {
    override fun invoke(): GetWebViewBridgeUseCase {
      // The dispatcher is looked up by its explicit name as well as its type, so a dispatcher
      // registered under any other name is not picked up here.
      return CommonGetWebViewBridgeUseCase(registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)), registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)))
    }
}
