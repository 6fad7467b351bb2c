/*
 * Yields the CoroutineScope returned by UnityAdsModule's omidCoroutineScope. It takes the same
 * three lookups as the offerwall signals scope factory, in the same order.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.internal.Lambda
import functions.Function0
import coroutines.Base64Wrapper
import coroutines.CoroutineScope
import coroutines.Job

internal class ServiceProviderInitialize1_14(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry,
) : Lambda<CoroutineScope>(0), Function0<CoroutineScope> {
    /**
     * The SDK dispatchers are resolved first, then the Base64Wrapper named "sdk", then the Job
     * named "public_job".
     */
    override fun invoke(): CoroutineScope =
        moduleInstance.omidCoroutineScope(
            /* sdkDispatchers = */ registry.resolveService(key = ServiceKey(named = "", type = ISDKDispatchers::class)),
            /* base64Wrapper = */ registry.resolveService(key = ServiceKey(named = "sdk", type = Base64Wrapper::class)),
            /* parentJob = */ registry.resolveService(key = ServiceKey(named = "public_job", type = Job::class)),
        )
}
