/*
 * Returns the ISDKDispatchers made by UnityAdsModule.sdkDispatchers, the type that
 * HttpClientProviderFactory and TopicsServiceProvider resolve from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

internal class SdkDispatchersProvider(
    private val moduleInstance: UnityAdsModule,
) : () -> ISDKDispatchers {
    override fun invoke(): ISDKDispatchers {
        return moduleInstance.sdkDispatchers()
    }
}
