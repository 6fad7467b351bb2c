/*
 * Builds LoadOfferwallAd around the OfferwallManager resolved from the registry.
 */
package com.unity3d.services.core.di

internal class LoadOfferwallAdProvider(
    private val registry: ServicesRegistry,
) : () -> com.unity3d.ads.core.domain.offerwall.LoadOfferwallAd {

    override fun invoke(): com.unity3d.ads.core.domain.offerwall.LoadOfferwallAd {
        // Each invoke builds a new use case. The manager is looked up under the same key
        // GetIsOfferwallAdReadyProvider uses.
        return com.unity3d.ads.core.domain.offerwall.LoadOfferwallAd(
            offerwallManager = registry.resolveService(ServiceKey("", com.unity3d.ads.core.data.manager.OfferwallManager::class)) as com.unity3d.ads.core.data.manager.OfferwallManager,
        )
    }
}
