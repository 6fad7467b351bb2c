/*
 * Builds a GetOperativeEventRequest from four dependencies, each resolved from the
 * ServicesRegistry under an empty name and keyed by its class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_143(private val registry: ServicesRegistry) : () -> GetOperativeEventRequest {

    /**
     * The constructor arguments are positional, so the lookups must stay in this order:
     * byte-string id, device info, session, then campaign. Each lookup is cast to the type the
     * constructor expects.
     */
    override fun invoke(): GetOperativeEventRequest = GetOperativeEventRequest(
        registry.resolveService(ServiceKey("", GetByteStringId::class)) as GetByteStringId,
        registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository
    )
}
