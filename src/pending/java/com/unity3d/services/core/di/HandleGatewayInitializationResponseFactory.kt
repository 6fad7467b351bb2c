/*
 * Builds HandleGatewayInitializationResponse as an AndroidHandleGatewayInitializationResponse,
 * wiring in the transaction event manager, the trigger for the initialization-completed request,
 * the session repository and a coroutine scope registered as init_scope.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope

internal class HandleGatewayInitializationResponseFactory(internal val registry: ServicesRegistry) : Lambda<HandleGatewayInitializationResponse>(0), Function0<HandleGatewayInitializationResponse> {
    override fun invoke(): HandleGatewayInitializationResponse {
      // The CoroutineScope is selected by the init_scope name as well as by its type, so it must
      // be registered under exactly that name; the four arguments follow the constructor's
      // positional order.
      return AndroidHandleGatewayInitializationResponse(registry.resolveService(ServiceKey("", TransactionEventManager::class)), registry.resolveService(ServiceKey("", TriggerInitializationCompletedRequest::class)), registry.resolveService(ServiceKey("", SessionRepository::class)), registry.resolveService(ServiceKey("init_scope", CoroutineScope::class)))
    }
}
