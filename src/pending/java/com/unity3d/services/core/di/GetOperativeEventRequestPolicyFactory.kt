/*
 * Creates the operative-event request policy by wrapping the registry's SessionRepository in
 * GetOperativeEventRequestPolicy and returning it only as the shared GetRequestPolicy type, so
 * callers cannot see which variant they hold.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOperativeEventRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetOperativeEventRequestPolicyFactory(internal val registry: ServicesRegistry) : Lambda<GetRequestPolicy>(0), Function0<GetRequestPolicy> {
    override fun invoke(): GetRequestPolicy {
      return GetOperativeEventRequestPolicy(registry.resolveService(ServiceKey("", SessionRepository::class)))
    }
}
