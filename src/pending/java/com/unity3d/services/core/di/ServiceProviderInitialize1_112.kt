/*
 * Provides LoadScarAd, constructed with the ScarManager from the registry, and returns the
 * concrete class rather than an interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.domain.scar.LoadScarAd

import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize1_112(private val registry: ServicesRegistry) : Function0<LoadScarAd> {
    override fun invoke(): LoadScarAd = LoadScarAd(registry.resolveService(ServiceKey("", ScarManager::class)) as ScarManager)
}
