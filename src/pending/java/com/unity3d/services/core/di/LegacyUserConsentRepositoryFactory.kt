/*
 * Creates an AndroidLegacyUserConsentRepository over the LegacyUserConsentDataSource resolved from
 * the registry. The lookup runs inside invoke, so the data source only needs to be registered by
 * the time the repository is first requested.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository

internal class LegacyUserConsentRepositoryFactory(
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<LegacyUserConsentRepository> {
    override fun invoke(): LegacyUserConsentRepository {
        return AndroidLegacyUserConsentRepository(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", LegacyUserConsentDataSource::class)) as LegacyUserConsentDataSource
        )
    }
}
