/*
 * Obtains the VolumeChangeMonitor from the module, handing it the VolumeChange resolved from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.device.VolumeChangeMonitor

internal class VolumeChangeMonitorProvider(
    private val unityAdsModule: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> com.unity3d.services.core.device.VolumeChangeMonitor {

    override fun invoke(): VolumeChangeMonitor {
        // The VolumeChange lookup happens per invoke, so it must be registered beforehand.
        return unityAdsModule.volumeChangeMonitor(
            volumeChange = registry.resolveService(ServiceKey("", com.unity3d.services.core.device.VolumeChange::class)) as com.unity3d.services.core.device.VolumeChange,
        )
    }
}
