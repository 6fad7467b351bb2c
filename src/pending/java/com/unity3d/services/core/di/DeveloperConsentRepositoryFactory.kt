/*
 * Creates a fresh AndroidDeveloperConsentRepository per invoke, backed by the
 * DeveloperConsentDataSource found in the registry. The lookup happens when invoke runs, so the
 * data source must be registered by then.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository

internal class DeveloperConsentRepositoryFactory(
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<DeveloperConsentRepository> {
    override fun invoke(): DeveloperConsentRepository {
        return AndroidDeveloperConsentRepository(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", DeveloperConsentDataSource::class)) as DeveloperConsentDataSource
        )
    }
}
