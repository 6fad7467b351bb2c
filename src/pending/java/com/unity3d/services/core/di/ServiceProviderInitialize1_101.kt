/*
 * Provides the GetRequestPolicy as an AndroidGetAdRequestPolicy, built with the SessionRepository
 * that is looked up in the registry on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize1_101(private val registry: ServicesRegistry) : Function0<GetRequestPolicy> {
    override fun invoke(): GetRequestPolicy = AndroidGetAdRequestPolicy(registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository)
}
