/*
 * Makes the same registry lookups as the init-scope factory: the SDK dispatchers, the "sdk" h0_2
 * entry and the "public_job" Job. It hands them to UnityAdsModule.loadCoroutineScope instead, so
 * any difference between the two scopes comes from those module methods alone.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import yw.h0_2

internal class LoadCoroutineScopeFactory(
    private val module: UnityAdsModule,
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        return module.loadCoroutineScope(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", ISDKDispatchers::class)) as com.unity3d.services.core.domain.ISDKDispatchers,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("sdk", h0_2::class)) as yw.h0_2,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("public_job", Job::class)) as Job
        )
    }
}
