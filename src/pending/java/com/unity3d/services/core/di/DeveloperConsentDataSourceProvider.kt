/*
 * Wires an AndroidDeveloperConsentDataSource from two named registry entries: the
 * FlattenerRulesUseCase registered as "dev_consent_privacy_rules" and the JsonStorage registered
 * as "PUBLIC".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidDeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage

internal class DeveloperConsentDataSourceProvider(
    private val registry: ServicesRegistry,
) : () -> DeveloperConsentDataSource {
    override fun invoke(): DeveloperConsentDataSource {
        // The names select among several registrations of one type. JsonStorage, for example, also
        // appears under "MEMORY" elsewhere, so a wrong name resolves a different service or none.
        return AndroidDeveloperConsentDataSource(
            registry.resolveService(
                ServiceKey(
                    "dev_consent_privacy_rules",
                    FlattenerRulesUseCase::class
                )
            ) as FlattenerRulesUseCase,
            registry.resolveService(
                ServiceKey(
                    "PUBLIC",
                    JsonStorage::class
                )
            ) as JsonStorage
        )
    }
}
