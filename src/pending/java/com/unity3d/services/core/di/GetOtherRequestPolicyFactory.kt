/*
 * Creates the GetOtherRequestPolicy variant of GetRequestPolicy from the registry's
 * SessionRepository; its shape matches the init and operative-event policy factories and differs
 * only in the class constructed.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOtherRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetOtherRequestPolicyFactory(internal val registry: ServicesRegistry) : Lambda<GetRequestPolicy>(0), Function0<GetRequestPolicy> {
    override fun invoke(): GetRequestPolicy {
      return GetOtherRequestPolicy(registry.resolveService(ServiceKey("", SessionRepository::class)))
    }
}
