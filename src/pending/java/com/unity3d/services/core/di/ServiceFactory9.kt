/*
 * Unlike the factories that use only the registry, this one leaves scope creation to
 * UnityAdsModule.showCoroutineScope. It feeds that method the SDK dispatchers, the exception
 * handler named sdk and the job named public_job.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Builds the show [CoroutineScope] through the module, from services resolved in the registry. */
internal class ServiceFactory9(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : () -> CoroutineScope {

    override fun invoke(): CoroutineScope {
        // The module method decides how the three values combine; this factory only resolves them,
        // in the order the method takes them.
        return moduleInstance.showCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)), registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)), registry.resolveService(ServiceKey("public_job", Job::class)))
    }
}
