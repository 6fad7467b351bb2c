/*
 * Supplies the CoroutineScope for SCAR signals by delegating to
 * UnityAdsModule.scarSignalsCoroutineScope, passing it the SDK dispatchers, the exception handler
 * named sdk and the Job named public_job.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Unlike the other factories, this one also holds the module instance, because the scope comes
 * from a module method rather than from a constructor.
 */
internal class ScarSignalsCoroutineScopeFactory(internal val moduleInstance: UnityAdsModule, internal val registry: ServicesRegistry) : Lambda<CoroutineScope>(0), Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
      return moduleInstance.scarSignalsCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)), registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)), registry.resolveService(ServiceKey("public_job", Job::class)))
    }
}
