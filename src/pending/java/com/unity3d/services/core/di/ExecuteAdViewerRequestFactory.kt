/*
 * Produces the ad viewer request executor by resolving the "io_dispatcher" CoroutineDispatcher,
 * the HttpClient and the GetCachedAsset use case from the registry. It passes them, in that order,
 * to AndroidExecuteAdViewerRequest.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.services.core.network.core.HttpClient
import kotlinx.coroutines.CoroutineDispatcher

internal class ExecuteAdViewerRequestFactory(
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<ExecuteAdViewerRequest> {
    /**
     * Each invoke builds a separate executor, and the factory caches none of them.
     */
    override fun invoke(): ExecuteAdViewerRequest {
        return AndroidExecuteAdViewerRequest(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", HttpClient::class)) as HttpClient,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", GetCachedAsset::class)) as GetCachedAsset
        )
    }
}
