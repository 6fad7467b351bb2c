/*
 * Builds CommonGetOmData, which takes only the Open Measurement repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonGetOmData
import com.unity3d.ads.core.domain.om.GetOmData

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_152(private val registry: ServicesRegistry) : () -> GetOmData {

    /**
     * The repository is resolved under the empty name and cast. A missing or mistyped registration
     * throws here.
     */
    override fun invoke(): GetOmData = CommonGetOmData(
        registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository
    )
}
