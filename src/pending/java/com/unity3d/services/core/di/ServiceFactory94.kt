/*
 * Supplies a TokenNumberProvider backed by CommonTokenNumberProvider, whose only dependency is the
 * session repository resolved at call time.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonTokenNumberProvider
import com.unity3d.ads.core.domain.TokenNumberProvider

/** Builds the [TokenNumberProvider] from services resolved in the registry. */
internal class ServiceFactory94(private val registry: ServicesRegistry) : () -> TokenNumberProvider {

    override fun invoke(): TokenNumberProvider {
        // A new provider is created on every invoke call.
        return CommonTokenNumberProvider(registry.resolveService(ServiceKey("", SessionRepository::class)))
    }
}
