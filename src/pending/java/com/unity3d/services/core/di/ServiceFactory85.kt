/*
 * Supplies a Refresh implementation by resolving four dependencies from the registry at call time
 * and passing them to AndroidRefresh, so every one of them must be registered before invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

/** Builds the [Refresh] use case from services resolved in the registry. */
internal class ServiceFactory85(private val registry: ServicesRegistry) : () -> Refresh {

    override fun invoke(): Refresh {
        // The dispatcher and the request policy come from the keys named default_dispatcher and
        // ad_req; the arguments are positional and follow the constructor's order.
        return AndroidRefresh(registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)), registry.resolveService(ServiceKey("", GetAdDataRefreshRequest::class)), registry.resolveService(ServiceKey("ad_req", GetRequestPolicy::class)), registry.resolveService(ServiceKey("", GatewayClient::class)))
    }
}
