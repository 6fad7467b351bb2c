/*
 * Creates a GetInitRequestPolicy from the registry's SessionRepository and returns it as
 * GetRequestPolicy, the same return type used by the operative-event and other request policy
 * factories in this package.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetInitRequestPolicyFactory(internal val registry: ServicesRegistry) : Lambda<GetRequestPolicy>(0), Function0<GetRequestPolicy> {
    override fun invoke(): GetRequestPolicy {
      return GetInitRequestPolicy(registry.resolveService(ServiceKey("", SessionRepository::class)))
    }
}
