/*
 * Builds GetUniversalRequestSharedData as an AndroidGetUniversalRequestSharedData from five
 * registry lookups: shared-data timestamps, the session repository, device info, the limited
 * session token and developer consent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetUniversalRequestSharedDataFactory(internal val registry: ServicesRegistry) : Lambda<GetUniversalRequestSharedData>(0), Function0<GetUniversalRequestSharedData> {
    override fun invoke(): GetUniversalRequestSharedData {
      // Two of the five arguments, GetSharedDataTimestamps and GetLimitedSessionToken, are the
      // types that GetSharedDataTimestampsFactory and GetLimitedSessionTokenFactory return, so
      // resolving this service can reach their repositories too; the argument order must stay
      // aligned with the constructor.
      return AndroidGetUniversalRequestSharedData(registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)), registry.resolveService(ServiceKey("", SessionRepository::class)), registry.resolveService(ServiceKey("", DeviceInfoRepository::class)), registry.resolveService(ServiceKey("", GetLimitedSessionToken::class)), registry.resolveService(ServiceKey("", DeveloperConsentRepository::class)))
    }
}
