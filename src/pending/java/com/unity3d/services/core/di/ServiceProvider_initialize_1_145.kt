/*
 * Builds an OperativeEventObserver from five dependencies, all resolved from the ServicesRegistry
 * and passed to its constructor in order.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker
import yw.g0_2

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_145(private val registry: ServicesRegistry) : () -> OperativeEventObserver {

    /**
     * The second lookup uses the name "default_dispatcher", while every other lookup here uses the
     * empty name. The name is part of ServiceKey, so it must match how that g0_2 was registered.
     * Changing it would select a different registration or none at all.
     */
    override fun invoke(): OperativeEventObserver = OperativeEventObserver(
        registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
        registry.resolveService(ServiceKey("default_dispatcher", g0_2::class)) as g0_2,
        registry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository,
        registry.resolveService(ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource,
        registry.resolveService(ServiceKey("", BackgroundWorker::class)) as BackgroundWorker
    )
}
