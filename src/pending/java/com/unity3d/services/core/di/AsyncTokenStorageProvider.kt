/*
 * Builds an AsyncTokenStorage from a token storage and a metrics sender, both looked up in the
 * registry on each call.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.AsyncTokenStorage
import com.unity3d.services.core.request.metrics.SDKMetricsSender

internal class AsyncTokenStorageProvider(
    private val unityAdsModule: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> com.unity3d.services.ads.token.AsyncTokenStorage {

    override fun invoke(): AsyncTokenStorage {
        // Both keys must be registered before this runs. An entry of the wrong type fails the
        // cast.
        return unityAdsModule.asyncTokenStorage(
            tokenStorage = registry.resolveService(ServiceKey("", com.unity3d.services.ads.token.TokenStorage::class)) as com.unity3d.services.ads.token.TokenStorage,
            metricSender = registry.resolveService(ServiceKey("", SDKMetricsSender::class)) as com.unity3d.services.core.request.metrics.SDKMetricsSender,
        )
    }
}
