/*
 * Produces a GetAdRequest as an AndroidGetAdRequest with six registry services: the payload
 * request builder, the session, device info and campaign repositories, the webview configuration
 * source and the TcfRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize1_105(private val registry: ServicesRegistry) : Function0<GetAdRequest> {
    /**
     * The six lookups run in argument order, from GetUniversalRequestForPayLoad to TcfRepository.
     * Each result is cast to its parameter type, and any lookup or cast failure aborts
     * construction, so no partly built request is returned.
     */
    override fun invoke(): GetAdRequest = AndroidGetAdRequest(registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
        registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository,
        registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class)) as WebviewConfigurationDataSource,
        registry.resolveService(ServiceKey("", TcfRepository::class)) as TcfRepository)
}
