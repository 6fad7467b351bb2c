/*
 * Builds AndroidGetAdPlayerContext from the device info and session repositories found in the
 * registry. It is declared to return the concrete class, not an interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdPlayerContext

import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize1_104(private val registry: ServicesRegistry) : Function0<AndroidGetAdPlayerContext> {
    override fun invoke(): AndroidGetAdPlayerContext = AndroidGetAdPlayerContext(registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository)
}
