/*
 * Produces a w1_2 by delegating to UnityAdsModule.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import yw.w1_2

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_15(private val module: UnityAdsModule, private val registry: ServicesRegistry) : () -> w1_2 {

    /**
     * This provider holds the module as well as the registry. It passes the resolved
     * DiagnosticEventRepository to the module's publicApiJob and returns whatever that method
     * builds.
     */
    override fun invoke(): w1_2 = module.publicApiJob(
        registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository
    )
}
