/*
 * Creates an AndroidOfferwallManager around the OfferwallAdapterBridge resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidOfferwallManager
import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge

internal class OfferwallManagerProvider(
    private val registry: ServicesRegistry,
) : () -> com.unity3d.ads.core.data.manager.OfferwallManager {

    override fun invoke(): com.unity3d.ads.core.data.manager.OfferwallManager {
        // Each invoke creates a new manager. The bridge must be registered before the first call.
        return AndroidOfferwallManager(
            offerwallAdapterBridge = registry.resolveService(ServiceKey("", OfferwallAdapterBridge::class)) as com.unity3d.services.ads.offerwall.OfferwallAdapterBridge,
        )
    }
}
