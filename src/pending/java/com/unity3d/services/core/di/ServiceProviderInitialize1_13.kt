/*
 * Builds a CoroutineScope by calling offerwallSignalsCoroutineScope on the held UnityAdsModule,
 * passing it three dependencies that invoke looks up in ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.internal.Lambda
import functions.Function0
import coroutines.Base64Wrapper
import coroutines.CoroutineScope
import coroutines.Job

internal class ServiceProviderInitialize1_13(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry,
) : Lambda<CoroutineScope>(0), Function0<CoroutineScope> {
    /**
     * Each call repeats all three lookups in argument order, and the Base64Wrapper and Job keys
     * carry the names "sdk" and "public_job". If a lookup throws, the later lookups and the module
     * call do not run.
     */
    override fun invoke(): CoroutineScope =
        moduleInstance.offerwallSignalsCoroutineScope(
            /* sdkDispatchers = */ registry.resolveService(key = ServiceKey(named = "", type = ISDKDispatchers::class)),
            /* base64Wrapper = */ registry.resolveService(key = ServiceKey(named = "sdk", type = Base64Wrapper::class)),
            /* parentJob = */ registry.resolveService(key = ServiceKey(named = "public_job", type = Job::class)),
        )
}
