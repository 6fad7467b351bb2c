/*
 * Produces a HandleGatewayUniversalResponse, built as AndroidHandleGatewayUniversalResponse, from
 * two repositories resolved in ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import kotlin.jvm.internal.Lambda
import functions.Function0

internal class ServiceProviderInitialize1_130(
    private val registry: ServicesRegistry,
) : Lambda<HandleGatewayUniversalResponse>(0), Function0<HandleGatewayUniversalResponse> {
    /**
     * The declared return type is the HandleGatewayUniversalResponse interface, so callers see
     * only that type. The session repository is resolved before the device-info repository, and a
     * failure in either lookup means no instance is built.
     */
    override fun invoke(): HandleGatewayUniversalResponse =
        AndroidHandleGatewayUniversalResponse(
            /* sessionRepository = */ registry.resolveService(key = ServiceKey(named = "", type = SessionRepository::class)),
            /* deviceInfoRepository = */ registry.resolveService(key = ServiceKey(named = "", type = DeviceInfoRepository::class)),
        )
}
