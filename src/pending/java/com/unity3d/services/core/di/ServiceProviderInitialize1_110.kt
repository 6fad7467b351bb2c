/*
 * Creates the ScarManager as an AndroidScarManager over three services from the registry: the
 * event receiver, the GMA adapter bridge and the ScarTimeHackFixer.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidScarManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge

import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize1_110(private val registry: ServicesRegistry) : Function0<ScarManager> {
    /**
     * Lookups run left to right, so if the receiver cast fails, the bridge and fixer are never
     * resolved.
     */
    override fun invoke(): ScarManager = AndroidScarManager(registry.resolveService(ServiceKey("", CommonScarEventReceiver::class)) as CommonScarEventReceiver,
        registry.resolveService(ServiceKey("", GMAScarAdapterBridge::class)) as GMAScarAdapterBridge,
        registry.resolveService(ServiceKey("", ScarTimeHackFixer::class)) as ScarTimeHackFixer)
}
