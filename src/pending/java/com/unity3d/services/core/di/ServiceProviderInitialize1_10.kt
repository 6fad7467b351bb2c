/*
 * Builds a CoroutineScope by handing three services from the registry to the module's
 * transactionCoroutineScope; the scope itself is set up by UnityAdsModule, and this class only
 * gathers its inputs.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import yw.h0_2

internal class ServiceProviderInitialize1_10(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<CoroutineScope> {
    /**
     * Arguments are evaluated left to right, so the dispatchers are resolved before h0_2 and the
     * public_job Job.
     */
    override fun invoke(): CoroutineScope = moduleInstance.transactionCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        registry.resolveService(ServiceKey("sdk", h0_2::class)) as h0_2,
        registry.resolveService(ServiceKey("public_job", Job::class)) as Job)
}
