/*
 * Supplies a MediationRepository by wrapping the registry's MediationDataSource in a new
 * AndroidMediationRepository on each invoke. No state is kept beyond the registry reference.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.data.repository.MediationRepository

internal class MediationRepositoryFactory(
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<MediationRepository> {
    override fun invoke(): MediationRepository {
        return AndroidMediationRepository(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", MediationDataSource::class)) as MediationDataSource
        )
    }
}
