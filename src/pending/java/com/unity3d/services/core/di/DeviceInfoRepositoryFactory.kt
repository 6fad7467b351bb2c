/*
 * Assembles a device-info repository from the static, dynamic and privacy data sources plus the
 * session repository, all read from the registry when invoke runs. The four go to
 * AndroidDeviceInfoRepository's constructor by position, so their order here must match its
 * parameter list.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository

internal class DeviceInfoRepositoryFactory(
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<DeviceInfoRepository> {
    /**
     * A new repository is built on every call, and the factory keeps no reference to it.
     */
    override fun invoke(): DeviceInfoRepository {
        return AndroidDeviceInfoRepository(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", StaticDeviceInfoDataSource::class)) as StaticDeviceInfoDataSource,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", DynamicDeviceInfoDataSource::class)) as DynamicDeviceInfoDataSource,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", PrivacyDeviceInfoDataSource::class)) as PrivacyDeviceInfoDataSource,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
