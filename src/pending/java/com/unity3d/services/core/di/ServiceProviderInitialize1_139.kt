/*
 * Creates the GetTransactionRequest interface as CommonGetTransactionRequest, whose only
 * dependency is the DeviceInfoRepository taken from ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.events.CommonGetTransactionRequest
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import kotlin.jvm.internal.Lambda
import functions.Function0

internal class ServiceProviderInitialize1_139(
    private val registry: ServicesRegistry,
) : Lambda<GetTransactionRequest>(0), Function0<GetTransactionRequest> {
    /**
     * The device-info repository is looked up afresh on each invoke.
     */
    override fun invoke(): GetTransactionRequest =
        CommonGetTransactionRequest(
            /* deviceInfoRepository = */ registry.resolveService(key = ServiceKey(named = "", type = DeviceInfoRepository::class)),
        )
}
