/*
 * Builds CommonIsOMActivated, which takes only the Open Measurement repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonIsOMActivated
import com.unity3d.ads.core.domain.om.IsOMActivated

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_153(private val registry: ServicesRegistry) : () -> IsOMActivated {

    /**
     * Returned as the IsOMActivated interface. The repository is resolved from the registry on
     * each call.
     */
    override fun invoke(): IsOMActivated = CommonIsOMActivated(
        registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository
    )
}
