/*
 * Builds the initialization request payload use case from client info, session, device info and
 * legacy user consent data, plus the mediation metadata reader that ServiceFactory96 creates.
 * ServiceFactory95 consumes the result when it builds GetInitializationData.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.MediationInitBlobMetadataReader
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetInitializationRequestPayload

/** Builds the [GetInitializationRequestPayload] use case from services resolved in the registry. */
internal class ServiceFactory97(private val registry: ServicesRegistry) : () -> GetInitializationRequestPayload {

    override fun invoke(): GetInitializationRequestPayload {
        // Five lookups run at call time in constructor order. The reader in turn needs the
        // JsonStorage named MEMORY, so that storage must be registered before this payload can be
        // built.
        return AndroidGetInitializationRequestPayload(registry.resolveService(ServiceKey("", GetClientInfo::class)), registry.resolveService(ServiceKey("", SessionRepository::class)), registry.resolveService(ServiceKey("", DeviceInfoRepository::class)), registry.resolveService(ServiceKey("", LegacyUserConsentRepository::class)), registry.resolveService(ServiceKey("", MediationInitBlobMetadataReader::class)))
    }
}
