/*
 * Produces the GetClientInfo service as an AndroidGetClientInfo built from six registry lookups:
 * the session and mediation repositories, the OMID, SCAR and offerwall managers, and the FId
 * existence data source.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.FIdExistenceDataSource
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetClientInfo
import com.unity3d.ads.core.domain.GetClientInfo

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetClientInfoFactory(internal val registry: ServicesRegistry) : Lambda<GetClientInfo>(0), Function0<GetClientInfo> {
    override fun invoke(): GetClientInfo {
      // The declared return type is the GetClientInfo abstraction, so callers get the Android
      // implementation without naming it; the arguments are positional, so their order must match
      // the AndroidGetClientInfo constructor.
      return AndroidGetClientInfo(registry.resolveService(ServiceKey("", SessionRepository::class)), registry.resolveService(ServiceKey("", MediationRepository::class)), registry.resolveService(ServiceKey("", OmidManager::class)), registry.resolveService(ServiceKey("", ScarManager::class)), registry.resolveService(ServiceKey("", OfferwallManager::class)), registry.resolveService(ServiceKey("", FIdExistenceDataSource::class)))
    }
}
