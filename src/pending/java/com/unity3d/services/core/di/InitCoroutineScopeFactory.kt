/*
 * Obtains the initialization coroutine scope by resolving the SDK dispatchers, the h0_2 entry
 * named "sdk" and the Job named "public_job" from the registry. It then hands construction to
 * UnityAdsModule.initCoroutineScope. The load-scope factory makes the same three lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import yw.h0_2

internal class InitCoroutineScopeFactory(
    private val module: UnityAdsModule,
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        return module.initCoroutineScope(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", ISDKDispatchers::class)) as com.unity3d.services.core.domain.ISDKDispatchers,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("sdk", h0_2::class)) as yw.h0_2,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("public_job", Job::class)) as Job
        )
    }
}
