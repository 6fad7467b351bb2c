/*
 * Hands topics-service construction to UnityAdsModule.topicsService while supplying its Context
 * and ISDKDispatchers from the registry. Unlike the providers that take only one of them, it needs
 * both the module instance and the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.ads.topics.TopicsService
import com.unity3d.services.core.domain.ISDKDispatchers

internal class TopicsServiceProvider(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> TopicsService {
    override fun invoke(): TopicsService {
        return moduleInstance.topicsService(
            context = registry.resolveService(ServiceKey("", Context::class)) as Context,
            dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        )
    }
}
