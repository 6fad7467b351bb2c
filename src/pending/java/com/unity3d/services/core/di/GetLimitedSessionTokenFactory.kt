/*
 * Builds the GetLimitedSessionToken service as an AndroidGetLimitedSessionToken that draws on the
 * device info, session and mediation repositories resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetLimitedSessionToken
import com.unity3d.ads.core.domain.GetLimitedSessionToken

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetLimitedSessionTokenFactory(internal val registry: ServicesRegistry) : Lambda<GetLimitedSessionToken>(0), Function0<GetLimitedSessionToken> {
    override fun invoke(): GetLimitedSessionToken {
      // GetUniversalRequestSharedDataFactory in this package resolves GetLimitedSessionToken, so
      // its invoke leads to a lookup of the type produced here.
      return AndroidGetLimitedSessionToken(registry.resolveService(ServiceKey("", DeviceInfoRepository::class)), registry.resolveService(ServiceKey("", SessionRepository::class)), registry.resolveService(ServiceKey("", MediationRepository::class)))
    }
}
